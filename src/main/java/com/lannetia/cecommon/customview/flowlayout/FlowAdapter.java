package com.lannetia.cecommon.customview.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a {@link FlowLayout} and the positions selected before it shows them.
 */
public abstract class FlowAdapter<T> {
    private final List<T> data;
    /**
     * Positions into data; package-private so FlowLayout toggles them in place.
     */
    final Set<Integer> selectedList = new HashSet<>();
    FlowLayout layout;

    public FlowAdapter(List<T> data) {
        // Null data becomes an empty list, so getCount returns 0.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public FlowAdapter(T[] data) {
        this(data == null ? null : Arrays.asList(data));
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowItem parent, int position, T t);

    /**
     * Replaces the selection; the layout showing this adapter rebuilds its tags with it.
     */
    public void setSelectedList(Set<Integer> selected) {
        selectedList.clear();
        // Positions are not checked against getCount.
        selectedList.addAll(selected);
        if (layout != null) {
            layout.showTags();
        }
    }
}
