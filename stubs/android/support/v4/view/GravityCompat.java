// Stand-in for the Android support library's v4 GravityCompat (not served by any registry here).
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int START = Gravity.START;
}
