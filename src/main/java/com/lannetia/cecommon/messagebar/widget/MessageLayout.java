/*
 * A CoordinatorLayout subclass with no added behavior; TopMessage inflates it as the bar's
 * container, finds it among the decor view's children by this type, and relies on its
 * CoordinatorLayout params for swiping.
 */
package com.lannetia.cecommon.messagebar.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class MessageLayout extends CoordinatorLayout {

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
