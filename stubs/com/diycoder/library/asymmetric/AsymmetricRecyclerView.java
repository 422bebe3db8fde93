// Stand-in for the asymmetric grid library com.diycoder.library (a fork of AsymmetricGridView for the
// support library's RecyclerView, which no registry here serves): a vertical list (LinearLayoutManager)
// of the rows that AsymmetricRecyclerViewAdapter packs, with the column count and the gap between cells.
package com.diycoder.library.asymmetric;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AsymmetricRecyclerView extends RecyclerView {
    int requestedColumnCount = 2;
    int requestedHorizontalSpacing;

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setRequestedColumnCount(int requestedColumnCount) {
        this.requestedColumnCount = requestedColumnCount;
        requestLayout();
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        requestedHorizontalSpacing = spacing;
        requestLayout();
    }
}
