/*
 * A LinearLayout that inflates one fixed layout into itself; calling the public setup again
 * appends that layout's views a second time.
 */
package com.lannetia.cecommon.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.lannetia.cecommon.AppResources.LayoutIds;

public class ProfileBlankView extends LinearLayout {

    public ProfileBlankView(Context context) {
        super(context);
        setup(context);
    }

    public void setup(Context context) {
        inflate(context, LayoutIds.yrcksolorexi, this);
    }
}
