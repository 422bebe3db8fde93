package com.lannetia.cecommon.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lannetia.cecommon.R;

/**
 * The chat screen's menu: a popup of the menu_popup_window items, whose clicks go to the given
 * listener (which dismisses the popup). A touch outside closes it.
 */
public class MenuPopupWindow extends PopupWindow {

    public MenuPopupWindow(Activity activity, View.OnClickListener itemClickListener) {
        super(View.inflate(activity, R.layout.menu_popup_window, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.f_popup_window_comment).setOnClickListener(itemClickListener);
        getContentView().findViewById(R.id.f_popup_window_buy_vip).setOnClickListener(itemClickListener);
        // Transparent background; a PopupWindow needs a background for outside touches and back to
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
