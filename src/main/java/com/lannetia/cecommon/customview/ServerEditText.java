package com.lannetia.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An edit field whose value is sent to the server; by default the value is the text shown.
 */
public class ServerEditText extends EditText {

    public ServerEditText(Context context) {
        super(context);
    }

    public ServerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServerEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Override to send a value other than the displayed text.
     */
    public String getValue() {
        return getText().toString();
    }
}
