// Stand-in for an item decoration of the asymmetric grid library com.diycoder.library (a fork of
// AsymmetricGridView for the support library's RecyclerView, which no registry here serves; the class's
// real name is unknown, so it keeps the name the code uses): a gap of the given pixels below each row.
package com.diycoder.library.a;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class b_2 extends RecyclerView.ItemDecoration {
    private final int spacing;

    public b_2(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
    }
}
