// Stand-in for the Android support library's v4 ViewPropertyAnimatorListener (not served by any registry
// here).
package android.support.v4.view;

import android.view.View;

public interface ViewPropertyAnimatorListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
