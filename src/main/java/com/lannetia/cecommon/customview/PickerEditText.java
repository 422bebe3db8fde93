/*
 * Shows server-supplied options as an edit text whose tap opens a dialog holding a number picker.
 * The picker's index selects an entry in options, and that entry supplies the submitted value.
 * Gaining focus moves the picker to the entry whose display text, with suffix appended, equals the
 * current text.
 */
package com.lannetia.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.KeyValuePair;
import com.lannetia.cecommon.utils.StringUtils;

import java.util.List;

/**
 * This control is used to represent options that come for the server with keys and display values
 */
public class PickerEditText extends ServerEditText implements View.OnFocusChangeListener {
	static final String TAG = PickerEditText.class.getSimpleName();
	/**
	 * picker, dialog, displayValues and options are used without null checks, so they must be
	 * assigned before the view gets focus, a tap or a getValue call. options and displayValues are
	 * indexed by the same picker position.
	 */
	NumberPicker picker; 
	AlertDialog dialog; 
	String[] displayValues; 
	List<KeyValuePair<String, String>> options; 
	String suffix = "UpYou".replace(StringUtils.getString2(AppResources.StringIds.kjnqtisdhfab), "");
	
	public PickerEditText(Context context) {
		super(context);
	}

	public PickerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PickerEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public String getValue() {
		// Reads the pair at the picker's current position, so that position must be a valid index
		// into options.
		return options.get(picker.getValue()).value;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
		String curVal = getText().toString();
		// This is the default position used when no text matches; for five display values it is
		// 5/2 - 1 = 1.
		picker.setValue(displayValues.length/2 - 1); 
		// The loop does not stop at a match, so with duplicate display texts the last matching
		// index wins; with no match the default stays.
		for (int i=0; i<displayValues.length; i++) {
			if ((displayValues[i] + suffix).equals(curVal)) {
				picker.setValue(i);
			} 
		}
		}
	}
	
	private PointF downPoint = new PointF();
	private PointF upPoint = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// upPoint takes the coordinates of every event, so at ACTION_UP it holds the lift position
		// that is compared with downPoint.
		upPoint.x = event.getX();
		upPoint.y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = event.getX();
			downPoint.y = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a tap opens the dialog: a move under 2 pixels on both axes.
			if (Math.abs(downPoint.x - upPoint.x) < 2 && Math.abs(downPoint.y - upPoint.y) < 2) {
				dialog.show(); 
			} 
		}
		if (event.getAction() ==  MotionEvent.ACTION_MOVE) {

		}
        // The event still reaches the base class whether or not the dialog opened.
        return super.onTouchEvent(event);
    }
}
