// Stand-in for the asymmetric grid library com.diycoder.library (a fork of AsymmetricGridView for the
// support library's RecyclerView, which no registry here serves): an item's size in grid cells.
package com.diycoder.library.asymmetric;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();

    int getRowSpan();
}
