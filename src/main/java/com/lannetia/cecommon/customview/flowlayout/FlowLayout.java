/*
 * The selection lives in the adapter's selectedList, not in this view. showTags rebuilds every tag
 * view from that set. A tag click, unless the OnTagClickListener consumes it, toggles the set and
 * reports a copy to the OnSelectListener. setAdapter links the adapter back to this layout, so
 * adapter.setSelectedList can trigger showTags.
 */
package com.lannetia.cecommon.customview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowItem} filled from a {@link FlowAdapter}, whose tags are selected and unselected by
 * clicks, up to a maximum count (-1, the default, means no limit).
 */
public class FlowLayout extends FlowItem {
    private FlowAdapter adapter;
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /**
         * Called before the click changes the selection; returning true keeps the selection as it
         * is.
         */
        boolean onTagClick(View view, int position, FlowItem parent);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    public FlowAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection without the tag views following.
        return adapter == null ? new HashSet<Integer>() : new HashSet<>(adapter.selectedList);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        // Earlier views are discarded; each rebuild asks the adapter for fresh views.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(adapter.selectedList.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener == null || !onTagClickListener.onTagClick(tag, position, FlowLayout.this)) {
                        // A true return from onTagClick leaves the selection untouched.
                        toggle(tag, position);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggle(View tag, int position) {
        Set<Integer> selected = adapter.selectedList;
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        } else {
            return;
        }
        tag.setSelected(selected.contains(position));
        if (onSelectListener != null) {
            // Listeners get a copy, so a kept set does not follow later clicks.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
