/*
 * A plain EditText subclass adding nothing beyond the two-argument layout constructor.
 */
package com.lannetia.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input field.
 */
public class PlainEditText extends EditText {

    public PlainEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
