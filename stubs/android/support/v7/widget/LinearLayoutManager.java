// Stand-in for the Android support library's LinearLayoutManager (not served by any registry here):
// lays a RecyclerView's items out one after another, vertically unless set horizontal, optionally
// stacked from the end; the layout itself is done by RecyclerView.LayoutManager in this stand-in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        // Takes any value; the library rejects all but HORIZONTAL and VERTICAL.
        this.orientation = orientation;
        requestLayout();
    }

    /** Fills from the end: short content sits at the end, and the end stays in view as items are added. */
    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
        requestLayout();
    }

    /** With smooth scroll bars off, the scroll bar counts items instead of pixels. */
    public void setSmoothScrollbarEnabled(boolean enabled) {
        smoothScrollbarEnabled = enabled;
    }

    public int findLastVisibleItemPosition() {
        return findVisible(true);
    }
}
