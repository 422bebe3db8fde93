/*
 * Shows a Date as text by handing it to DateFormatter.formatIsoDate and putting the resulting
 * string into this ServerEditText.
 */
package com.lannetia.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.lannetia.cecommon.utils.DateFormatter;

import java.util.Date;

public class DateTextView extends ServerEditText {
    public DateTextView(Context context) {
        super(context);
    }

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // shows the given date as formatted text
    public void setOldDate(Date date) {
        // The formatting rule lives entirely in DateFormatter, and the result replaces whatever
        // text the field held before.
        String dateString = DateFormatter.formatIsoDate(date);
        setText(dateString);
    }
}
