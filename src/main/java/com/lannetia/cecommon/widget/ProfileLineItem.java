/*
 * A two-text row that inflates its layout and keeps the title and value TextViews, with setters
 * for both and a getter for the value. The value text is the only copy of a field's edited value,
 * so whatever is displayed is what getValue returns.
 */
package com.lannetia.cecommon.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources.IdRes;
import com.lannetia.cecommon.AppResources.LayoutIds;

public class ProfileLineItem extends LinearLayout {
    private Context context;
    private TextView titleView;
    private TextView valueView;

    public ProfileLineItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, LayoutIds.mouuoeweyeos, this);
        titleView = (TextView) findViewById(IdRes.profile_line_item_title);
        valueView = (TextView) findViewById(IdRes.profile_line_item_value);
    }

    public String getValue() {
        // TextView text is never null, so an unset row returns an empty string.
        return valueView.getText().toString();
    }

    public void setTextMaxLine(int maxLine) {
        valueView.setMaxLines(maxLine);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
