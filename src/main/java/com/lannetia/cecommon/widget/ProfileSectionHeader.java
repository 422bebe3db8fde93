/*
 * A section header row that inflates its layout and keeps its single TextView, whose text is set
 * from a string resource id.
 */
package com.lannetia.cecommon.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources.IdRes;
import com.lannetia.cecommon.AppResources.LayoutIds;

public class ProfileSectionHeader extends LinearLayout {
    private TextView headerText;

    public ProfileSectionHeader(Context context) {
        super(context);
        setup(context);
    }

    /**
     * headerText is assigned in setup, which the constructor calls, so this works on any
     * constructed header.
     */
    public void setHeaderText(int strResId) {
        headerText.setText(strResId);
    }

    public void setup(Context context) {
        inflate(context, LayoutIds.hampjvfkcpnt, this);
        headerText = (TextView) findViewById(IdRes.profile_line_section_header_tv);
    }
}
