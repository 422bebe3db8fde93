// Stand-in for DiscreteScrollView's Orientation (com.yarolegovich.discretescrollview; it needs the support
// library's RecyclerView, which no registry here serves): the carousel's axis.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.LinearLayoutManager;

public enum Orientation {
    /**
     * No VERTICAL here, unlike the library's enum.
     */
    HORIZONTAL(LinearLayoutManager.HORIZONTAL);

    final int value;

    Orientation(int value) {
        this.value = value;
    }
}
