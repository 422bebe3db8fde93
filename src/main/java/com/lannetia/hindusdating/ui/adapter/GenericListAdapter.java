/*
 * Keeps an ordered in-memory list of items for an Android list adapter. The list is created empty
 * in the constructor, filled through addItems, and read back by position in getCount and getItem,
 * with each position doubling as its row id; subclasses supply getView.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic list adapter that can hold different object types.
 */
public abstract class GenericListAdapter <T> extends BaseAdapter {
    protected Context context;

    private List<T> items;

    public GenericListAdapter(Context context) {
        super();

        this.context = context;

        items = new ArrayList<>();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * With overwrite false the new items are appended after the existing ones. The argument must
     * be non-null because addAll is called on it. No change notification is sent, so callers call
     * notifyDataSetChanged themselves to refresh an attached view.
     */
    public void addItems(List<T> items, boolean overwrite) {
        if (overwrite) {
            this.items.clear();
        }

        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
