package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatColorStateListInflater;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b_2 {

    private static final ThreadLocal<TypedValue> a =
            new ThreadLocal<TypedValue>();

    private static final WeakHashMap<Context, SparseArray<a_2>> b =
            new WeakHashMap<Context, SparseArray<a_2>>(0);

    private static final Object c = new Object();


    private static class a_2 {
        final ColorStateList a;
        final Configuration b;

        a_2(ColorStateList colorStateList,
            Configuration configuration) {
            this.a = colorStateList;
            this.b = configuration;
        }
    }

    public static ColorStateList a(Context context, int n) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(n);
        }
        final ColorStateList colorStateList = d(context, n);
        if (colorStateList != null) {
            return colorStateList;
        }
        final ColorStateList inflateColorStateList = c(context, n);
        if (inflateColorStateList != null) {
            a(context, n, inflateColorStateList);
            return inflateColorStateList;
        }
        return ContextCompat.getColorStateList(context, n);
    }

    private static TypedValue a() {
        TypedValue typedValue = a.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            a.set(typedValue);
        }
        return typedValue;
    }

    private static void a(Context context, int colorId,
                          ColorStateList entry) {
        synchronized (c) {
            SparseArray<a_2> cacheSparse = b.get(context);
            if (cacheSparse == null) {
                cacheSparse = new SparseArray<>();
                b.put(context, cacheSparse);
            }
            cacheSparse.append(colorId,
                    new a_2(entry, context.getResources().getConfiguration()));
        }
    }

    public static Drawable b(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static ColorStateList c(Context context, int n) {
        if (e(context, n)) {
            return null;
        }
        ColorStateList colorStateList = null;
        final Resources resources = context.getResources();
        final XmlResourceParser xml = resources.getXml(n);
        try {
            colorStateList = AppCompatColorStateListInflater.createFromXml(resources, xml, context.getTheme());
        } catch (Exception ex) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", ex);
        } finally {
            xml.close();
        }
        return colorStateList;
    }

    private static ColorStateList d(Context context, int n) {
        synchronized (c) {
            final SparseArray<a_2> cacheSparse = b.get(context);
            if (cacheSparse != null && cacheSparse.size() > 0) {
                final a_2 cachedColor = cacheSparse.get(n);
                if (cachedColor != null) {
                    if (cachedColor.b.equals(context.getResources().getConfiguration())) {
                        return cachedColor.a;
                    }
                    cacheSparse.remove(n);
                }
            }
            return null;
        }
    }

    private static boolean e(Context context, int n) {
        final Resources res = context.getResources();
        final TypedValue typedValue = a();
        res.getValue(n, typedValue, true);
        // plain color int types (TypedValue.TYPE_FIRST_COLOR_INT .. TYPE_LAST_COLOR_INT)
        return typedValue.type >= 28 && typedValue.type <= 31;
    }
}
