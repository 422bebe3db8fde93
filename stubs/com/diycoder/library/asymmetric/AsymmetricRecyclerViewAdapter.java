// Stand-in for the asymmetric grid library com.diycoder.library (a fork of AsymmetricGridView for the
// support library's RecyclerView, which no registry here serves): wraps the app's adapter and packs its
// items, in order, into rows of the view's column count: each row is a grid as high as the tallest item,
// every item goes to the first free place where its column and row span fit, and a row closes when the
// next item fits nowhere in it. Cells are square, with the view's spacing between them; each row holds
// the app adapter's own holders.
package com.diycoder.library.asymmetric;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AsymmetricRecyclerViewAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<AsymmetricRecyclerViewAdapter<T>.RowHolder> {
    private final Context context;
    private final AsymmetricRecyclerView recyclerView;
    private final AsymmetricAdapter adapter;
    /** Per row, its items as {position, column, row, column span, row span}. */
    private final List<List<int[]>> rows = new ArrayList<>();

    public AsymmetricRecyclerViewAdapter(Context context, AsymmetricRecyclerView recyclerView, AsymmetricAdapter adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pack();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        pack();
    }

    private void pack() {
        rows.clear();
        int columns = recyclerView.requestedColumnCount;
        int count = adapter.getItemCount();
        int height = 1;
        for (int i = 0; i < count; i++) {
            height = Math.max(height, adapter.getItem(i).getRowSpan());
        }
        int i = 0;
        while (i < count) {
            boolean[][] taken = new boolean[height][columns];
            List<int[]> row = new ArrayList<>();
            for (; i < count; i++) {
                AsymmetricItem item = adapter.getItem(i);
                int[] tile = place(taken, i, Math.min(Math.max(item.getColumnSpan(), 1), columns),
                        Math.min(Math.max(item.getRowSpan(), 1), height));
                if (tile == null) {
                    break;
                }
                row.add(tile);
            }
            rows.add(row);
        }
    }

    /** Takes the first free place (row by row) that fits the spans, or returns null. */
    private static int[] place(boolean[][] taken, int position, int columnSpan, int rowSpan) {
        for (int r = 0; r + rowSpan <= taken.length; r++) {
            for (int c = 0; c + columnSpan <= taken[r].length; c++) {
                boolean free = true;
                for (int y = r; free && y < r + rowSpan; y++) {
                    for (int x = c; free && x < c + columnSpan; x++) {
                        free = !taken[y][x];
                    }
                }
                if (free) {
                    for (int y = r; y < r + rowSpan; y++) {
                        for (int x = c; x < c + columnSpan; x++) {
                            taken[y][x] = true;
                        }
                    }
                    return new int[]{position, c, r, columnSpan, rowSpan};
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(new RowLayout(context));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RowHolder holder, int position) {
        List<int[]> tiles = rows.get(position);
        RowLayout row = (RowLayout) holder.itemView;
        row.tiles = tiles;
        while (holder.holders.size() > tiles.size()) {
            holder.holders.remove(holder.holders.size() - 1);
            holder.types.remove(holder.types.size() - 1);
            row.removeViewAt(row.getChildCount() - 1);
        }
        for (int k = 0; k < tiles.size(); k++) {
            int item = tiles.get(k)[0];
            int type = adapter.getItemViewType(item);
            if (k == holder.holders.size() || holder.types.get(k) != type) {
                T child = (T) adapter.onCreateViewHolder(row, type);
                if (k == holder.holders.size()) {
                    holder.holders.add(child);
                    holder.types.add(type);
                } else {
                    holder.holders.set(k, child);
                    holder.types.set(k, type);
                    row.removeViewAt(k);
                }
                row.addView(child.itemView, k);
            }
            adapter.onBindViewHolder(holder.holders.get(k), item);
        }
        row.requestLayout();
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        final List<T> holders = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();

        RowHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** One packed row: its children are the tiles' item views, at their cells. */
    class RowLayout extends ViewGroup {
        List<int[]> tiles = new ArrayList<>();

        RowLayout(Context context) {
            super(context);
        }

        private int cell(int width) {
            int columns = recyclerView.requestedColumnCount;
            return (width - (columns - 1) * recyclerView.requestedHorizontalSpacing) / columns;
        }

        private int span(int cells, int cell) {
            return cells * cell + (cells - 1) * recyclerView.requestedHorizontalSpacing;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int cell = cell(width);
            int used = 0;
            for (int k = 0; k < getChildCount() && k < tiles.size(); k++) {
                int[] tile = tiles.get(k);
                used = Math.max(used, tile[2] + tile[4]);
                getChildAt(k).measure(MeasureSpec.makeMeasureSpec(span(tile[3], cell), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(span(tile[4], cell), MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, used == 0 ? 0 : span(used, cell));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int step = cell(r - l) + recyclerView.requestedHorizontalSpacing;
            for (int k = 0; k < getChildCount() && k < tiles.size(); k++) {
                View child = getChildAt(k);
                int x = tiles.get(k)[1] * step;
                int y = tiles.get(k)[2] * step;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }
}
