// Stand-in for DiscreteScrollView's item transformer (com.yarolegovich.discretescrollview; it needs the
// support library's RecyclerView, which no registry here serves): styles an item by its offset from the
// centre, in item widths, from -1 to 1.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
