// Stand-in for the Android support design library's Snackbar (not served by any registry here): a
// brief message about the given view's screen, shown as a framework Toast on the main thread, so that
// it can be shown from any thread.
package android.support.design.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_SHORT = -1;

    private final Runnable showToast;

    private Snackbar(Runnable show) {
        showToast = show;
    }

    public static Snackbar make(final View view, final CharSequence text, final int duration) {
        return new Snackbar(new Runnable() {
            @Override
            public void run() {
                // Always a short Toast: the duration is ignored, unlike the real Snackbar.
                Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(showToast);
    }
}
