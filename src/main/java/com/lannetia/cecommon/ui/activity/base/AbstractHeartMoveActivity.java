/*
 * Shows heart moves in a ListView backed by HeartMoveAdapter and hands the tapped entry to the
 * subclass through onMoveSelected. onCreate sets the layout, looks up several views by resource
 * name into fields, and then wires the list found by its resource id to the adapter and a click
 * listener.
 */
package com.lannetia.cecommon.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ListView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.adapter.HeartMoveAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.data.UserDetail;

/**
 * Lists heart moves; subclasses handle the selected one.
 */
public abstract class AbstractHeartMoveActivity extends BaseActivity {
	// view & variables
	/** heart move list */
	private ListView heartMoveList;

	/** choose date */
	private CalendarView calendarView;

	/** heart move grid view */
	private GridView moveGrid;

	/** heart move list adapter */
	private HeartMoveAdapter heartMoveAdapter;

	/** user photo grid */
	public GridView photoGrid;

	/** action button */
	public Button actionButton;

	// methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutIds.ce_activity_heart_move);

		// getIdentifier returns 0 for a name it does not know, and findViewById then gives null.
		heartMoveList = (ListView) findViewById(getResources().getIdentifier("wmxblvqpnxqi", null, getPackageName()));
		calendarView = (CalendarView) findViewById(getResources().getIdentifier("oyiuchhmekyz", null, getPackageName()));
		moveGrid = (GridView) findViewById(getResources().getIdentifier("exgwweekbvpd", null, getPackageName()));
		actionButton = (Button) findViewById(getResources().getIdentifier("tdgrrongowue", null, getPackageName()));
		photoGrid = (GridView) findViewById(getResources().getIdentifier("qwwljljiuwfk", null, getPackageName()));

		// This local variable shadows the heartMoveList field. The adapter and the listener go to
		// this list, and the field keeps the result of the name lookup above.
		ListView heartMoveList = (ListView) findView(AppResources.IdRes.ce_activity_heart_move_list_view);
		heartMoveAdapter = new HeartMoveAdapter(this);
		heartMoveList.setAdapter(heartMoveAdapter);

		heartMoveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Maps the clicked position to an adapter entry through getMember and passes it on
				// as a UserDetail.
				onMoveSelected(heartMoveAdapter.getMember(position));
			}
		});
	}

	/** move selected */
	public abstract void onMoveSelected(UserDetail heartMove);
}
