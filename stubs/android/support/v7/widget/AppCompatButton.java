// Stand-in for the Android support library's AppCompatButton (not served by any registry here): the
// framework's Button, which already does all that its users need.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * No app:backgroundTint, unlike the library.
 */
public class AppCompatButton extends Button {

    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
