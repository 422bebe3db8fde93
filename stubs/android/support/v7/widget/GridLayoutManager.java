// Stand-in for the Android support library's GridLayoutManager (not served by any registry here):
// a LinearLayoutManager that puts spanCount items side by side in each line.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("a grid needs one column or more, not " + spanCount);
        }
        this.spanCount = spanCount;
    }
}
