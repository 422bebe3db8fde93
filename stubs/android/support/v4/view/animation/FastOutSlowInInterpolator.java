// Stand-in for the Android support library's v4 FastOutSlowInInterpolator (not served by any registry
// here): the framework PathInterpolator with the material fast-out-slow-in curve.
package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator extends PathInterpolator {
    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
