// Stand-in for DiscreteScrollView's InfiniteScrollAdapter (com.yarolegovich.discretescrollview; it needs the
// support library's RecyclerView, which no registry here serves): shows the wrapped adapter's items three
// times over; DiscreteScrollView starts in the middle copy and, after each move, jumps to the same item in
// the middle copy, so the carousel runs round in both directions. getRealPosition maps a position back.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int COPIES = 3;

    private final RecyclerView.Adapter<T> adapter;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public int getRealPosition(int position) {
        return position % adapter.getItemCount();
    }

    /** The same item in the middle copy (a single item is not repeated). */
    int recentre(int position) {
        int count = adapter.getItemCount();
        return count < 2 ? position : count + position % count;
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // Three copies here; the library reports Integer.MAX_VALUE items once there are two or
        // more.
        return count < 2 ? count : count * COPIES;
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(getRealPosition(position));
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        adapter.onBindViewHolder(holder, getRealPosition(position));
    }
}
