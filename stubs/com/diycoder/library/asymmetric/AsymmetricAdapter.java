// Stand-in for the asymmetric grid library com.diycoder.library (a fork of AsymmetricGridView for the
// support library's RecyclerView, which no registry here serves): the app's adapter, which gives each
// item its size; AsymmetricRecyclerViewAdapter packs its items into rows.
package com.diycoder.library.asymmetric;

import android.support.v7.widget.RecyclerView;

public abstract class AsymmetricAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract AsymmetricItem getItem(int position);
}
