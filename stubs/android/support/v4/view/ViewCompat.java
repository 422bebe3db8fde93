// Stand-in for the Android support library's v4 ViewCompat (not served by any registry here): animate()
// wraps the framework View.animate().
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static ViewPropertyAnimatorCompat animate(View view) {
        // New wrapper each call; the library keeps one per view.
        return new ViewPropertyAnimatorCompat(view);
    }
}
