/*
 * Resolves color state lists and drawables for a context. On API 23 and up, color lists come
 * straight from the framework. Below that, getColorStateList first looks in a per-context cache.
 * On a miss it inflates the resource XML with the context's theme and caches the result. It falls
 * back to ContextCompat when the resource is a plain color or inflation fails. Each cache entry
 * remembers the Configuration it was built under and is dropped once that no longer matches; cache
 * reads and writes share one lock.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class AppCompatResources {

    /**
     * One TypedValue per thread, reused by isColorInt so that each lookup does not allocate and
     * threads never share the scratch object.
     */
    private static final ThreadLocal<TypedValue> TL_TYPED_VALUE =
            new ThreadLocal<TypedValue>();

    /**
     * Weak keys let a Context and its cached lists be collected once nothing else holds the
     * context; every access goes through sColorStateCacheLock because WeakHashMap is not
     * synchronized.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> sColorStateCaches =
            new WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>>(0);

    private static final Object sColorStateCacheLock = new Object();


    private static class ColorStateListCacheEntry {
        final ColorStateList value;
        final Configuration configuration;

        ColorStateListCacheEntry(ColorStateList colorStateList,
            Configuration configuration) {
            this.value = colorStateList;
            this.configuration = configuration;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        final ColorStateList colorStateList = getCachedColorStateList(context, resId);
        if (colorStateList != null) {
            return colorStateList;
        }
        // Null here means the resource is a plain color value or its XML failed to inflate;
        // neither case is cached, and both go to the ContextCompat fallback below.
        final ColorStateList inflateColorStateList = inflateColorStateList(context, resId);
        if (inflateColorStateList != null) {
            addColorStateListToCache(context, resId, inflateColorStateList);
            return inflateColorStateList;
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue typedValue = TL_TYPED_VALUE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            TL_TYPED_VALUE.set(typedValue);
        }
        return typedValue;
    }

    private static void addColorStateListToCache(Context context, int colorId,
                          ColorStateList entry) {
        synchronized (sColorStateCacheLock) {
            SparseArray<ColorStateListCacheEntry> cacheSparse = sColorStateCaches.get(context);
            if (cacheSparse == null) {
                cacheSparse = new SparseArray<>();
                sColorStateCaches.put(context, cacheSparse);
            }
            // SparseArray.append is cheap for increasing keys and otherwise behaves like put, so
            // an existing entry for colorId is replaced.
            cacheSparse.append(colorId,
                    new ColorStateListCacheEntry(entry, context.getResources().getConfiguration()));
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color value has no XML to parse, so it is left to the ContextCompat fallback.
        if (isColorInt(context, resId)) {
            return null;
        }
        ColorStateList colorStateList = null;
        final Resources resources = context.getResources();
        final XmlResourceParser xml = resources.getXml(resId);
        try {
            colorStateList = AppCompatColorStateListInflater.createFromXml(resources, xml, context.getTheme());
        } catch (Exception ex) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", ex);
        } finally {
            // The parser is closed whether inflation succeeded or threw.
            xml.close();
        }
        return colorStateList;
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (sColorStateCacheLock) {
            final SparseArray<ColorStateListCacheEntry> cacheSparse = sColorStateCaches.get(context);
            if (cacheSparse != null && cacheSparse.size() > 0) {
                final ColorStateListCacheEntry cachedColor = cacheSparse.get(resId);
                if (cachedColor != null) {
                    // A list built under another configuration, for example before a rotation or
                    // locale change, is removed and null returned, so the caller inflates it
                    // afresh.
                    if (cachedColor.configuration.equals(context.getResources().getConfiguration())) {
                        return cachedColor.value;
                    }
                    cacheSparse.remove(resId);
                }
            }
            return null;
        }
    }

    private static boolean isColorInt(Context context, int resId) {
        final Resources res = context.getResources();
        final TypedValue typedValue = getTypedValue();
        // Passing true follows resource references to their final value, so an alias of a color
        // also counts as a color int.
        res.getValue(resId, typedValue, true);
        return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
