// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview; it needs the support library's
// RecyclerView, which no registry here serves): a horizontal carousel that keeps one item in the centre.
// A drag or fling moves to the nearest item (a fling at least one item on), which slides to the centre in
// the item transition time; the item transformer styles the items by their offset from the centre, and
// the listeners hear of each new current item.
package com.yarolegovich.discretescrollview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private final int minFlingVelocity;
    private DiscreteScrollItemTransformer transformer;
    private int transitionTime = 150;
    private int current;
    private int flingDirection;
    private ValueAnimator snap;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setOrientation(Orientation.HORIZONTAL);
    }

    public void setOrientation(Orientation orientation) {
        // Uses a plain LinearLayoutManager here; the library lays out items with its own layout
        // manager.
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(orientation.value);
        setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        current = adapter instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter) adapter).recentre(0) : 0;
        super.setAdapter(adapter);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTime = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    /** The scroll that puts the child's centre on this view's centre. */
    private int scrollFor(int position) {
        View child = getChildAt(position);
        return child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        float centre = getScrollX() + getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = (child.getLeft() + child.getWidth() / 2f - centre) / Math.max(1, child.getWidth());
            transformer.transformItem(child, Math.max(-1f, Math.min(offset, 1f)));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Side padding of half the free width lets the first and the last item reach the centre.
        int side = getChildCount() == 0 ? 0 : Math.max(0, (getMeasuredWidth() - getChildAt(0).getMeasuredWidth()) / 2);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0 && snap == null && getScrollState() == SCROLL_STATE_IDLE) {
            current = Math.min(current, getChildCount() - 1);
            scrollTo(scrollFor(current), 0);
        }
        transformItems();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transformItems();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && snap != null) {
            ValueAnimator running = snap;
            snap = null;
            running.cancel();
        }
        boolean handled = super.dispatchTouchEvent(e);
        // A touch that stopped a slide without dragging finishes it.
        int action = e.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && snap == null
                && getScrollState() == SCROLL_STATE_IDLE && getChildCount() > 0 && scrollFor(current) != getScrollX()) {
            snap();
        }
        return handled;
    }

    /** Keeps the fling's direction for the snap that follows and lets the drag end there. */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        flingDirection = Math.abs(velocityX) < minFlingVelocity ? 0 : Integer.signum(velocityX);
        return false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE && getChildCount() > 0) {
            snap();
        }
    }

    /** Slides the nearest item (or, after a fling, the next one) to the centre. */
    private void snap() {
        int nearest = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(scrollFor(i) - getScrollX()) < Math.abs(scrollFor(nearest) - getScrollX())) {
                nearest = i;
            }
        }
        if (nearest == current && flingDirection != 0) {
            nearest = Math.max(0, Math.min(current + flingDirection, getChildCount() - 1));
        }
        flingDirection = 0;
        final int target = nearest;
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), scrollFor(target));
        animator.setDuration(transitionTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (snap == animator) {
                    snap = null;
                    settle(target);
                }
            }
        });
        snap = animator;
        animator.start();
    }

    @SuppressWarnings("unchecked")
    private void settle(int position) {
        int centred = getAdapter() instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter) getAdapter()).recentre(position) : position;
        if (centred != position) {
            scrollTo(scrollFor(centred), 0);
        }
        boolean changed = position != current;
        current = centred;
        if (changed) {
            for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCurrentItemChanged(findViewHolderForAdapterPosition(centred), centred);
            }
        }
    }

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
