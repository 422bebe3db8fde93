// Stand-in for the asymmetric grid library com.diycoder.library (a fork of AsymmetricGridView for the
// support library's RecyclerView, which no registry here serves): its unit helper.
package com.diycoder.library.asymmetric;

import android.content.Context;
import android.util.TypedValue;

public final class Utils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
