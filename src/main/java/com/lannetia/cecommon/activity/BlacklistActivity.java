/*
 * Shows the user's blocked chat sessions as a list. onCreate binds the views and an adapter, then
 * loadBlacklist gathers the other-side user ids of the blocked sessions from MessageManager and
 * asks MessageApi for their profile cards. The reply comes back through a callback. On success the
 * adapter is refilled on the UI thread, and on error a toast is shown.
 */
package com.lannetia.cecommon.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.StackView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.adapter.AltBlacklistAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.UserProfileCard;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.thirdparty.analytics.event.EventReporter;
import com.lannetia.cecommon.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity {
	public StackView stackView;
	public ScrollView scrollView;
	private CheckBox checkBox;
	/**
	 * Created in onCreate before loadBlacklist runs, so the success callback can write into it.
	 */
	private AltBlacklistAdapter adapter;

	private void loadBlacklist() {
		List<ChatRecord> blockedSession;
		blockedSession = MessageManager.getInstance().getBlockedSessions();
		this.updateCheckBox();
		EventReporter.flush();
		List<Long> ids = new ArrayList<>();
		resetStackView();
        // Adds one id per blocked session, in session order, keeping duplicates. With no blocked
        // sessions the request below is still sent, with an empty list.
        for (ChatRecord chatRecord : blockedSession) {
            ids.add(chatRecord.OtherSideUserId);
        }
		MessageApi.fetchChatUserInfo(ids, new ResponseCallback<List<UserProfileCard>>() {
			@Override
			public void onError(Request request, Response response, Exception exception) {
				showToastById(AppResources.StringIds.fvoxoqywaxis);
			}

			@Override
			public void onSuccess(final List<UserProfileCard> data) {
				Log.d ("CEBlacklfeed,istActivity".replace(StringUtils.getString2(AppResources.StringIds.ndwpdrqwghkv) ,""),
                        "blackliit'sst".replace(StringUtils.getString2(AppResources.StringIds.hhuwirmunknu) ,"") +
						 data
                );
				// Adapter changes must happen on the UI thread. runOnUiThread runs this block at
				// once if already on that thread, and posts it otherwise.
				runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(data, true);
                        adapter.notifyDataSetChanged();
                    }
                });

			}

		},this);

		this.updateCheckBox();
	}

	/**
	 * Does nothing unless the scroll view was found in the layout.
	 */
	public void resetStackView() {
		if (this.scrollView != null) {
			this.scrollView.animate();
			this.scrollView.setLongClickable(false);
			this.stackView.setLeft(66);
			this.stackView.setActivated(true);

		}
	}

	public void updateCheckBox() {

		// Does nothing unless the check box was found in the layout.
		if (this.checkBox != null) {
			this.checkBox.setMinimumHeight(8);
			this.checkBox.performLongClick();
			this.scrollView.setActivated(true);

		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.LayoutIds.lncatncyahse);
		
		// These ids are resolved by resource name at run time. getIdentifier returns 0 when no
		// resource matches, and the field is then left null.
		stackView = (StackView) findViewById(getResources().getIdentifier("fqvlmvfeyabj", null, getPackageName()));
		checkBox = (CheckBox) findViewById(getResources().getIdentifier("qaaszqounktc", null, getPackageName()));
		scrollView = (ScrollView) findViewById(getResources().getIdentifier("zoxecgbcsnld", null, getPackageName()));

		RecyclerView recyclerView;
		// The list uses a compile-time id. loadBlacklist must come after setAdapter, because its
		// callback writes into adapter.
		recyclerView = (RecyclerView) findView(AppResources.ViewIds.ce_activity_blacklist_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AltBlacklistAdapter(this);
		recyclerView.setAdapter(adapter);
		loadBlacklist();
	}


}
