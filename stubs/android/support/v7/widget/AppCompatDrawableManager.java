// Stand-in for the Android support library's v7 AppCompatDrawableManager (not served by any registry
// here): drawables come from the framework Context.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatDrawableManager {
    private static final AppCompatDrawableManager INSTANCE = new AppCompatDrawableManager();

    public static AppCompatDrawableManager get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        // No tinting or vector compatibility, unlike the library.
        return context.getDrawable(resId);
    }
}
