// Stand-in for the Android support library's v4 ContextCompat (not served by any registry here): the
// calls go to the framework Context.
package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Needs API 23, unlike the real class.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
