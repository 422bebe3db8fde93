/*
 * Keeps badge text and visibility in step in one call: the count is always written, and any count
 * of zero or less hides the view with GONE, which frees its layout space.
 */
package com.lannetia.hindusdating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the unread message count; hidden while it is 0.
 */
public class UnreadBadgeView extends TextView {

    public UnreadBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessageUnreadCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
