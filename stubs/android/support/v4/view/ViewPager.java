// Stand-in for the Android support library's v4 ViewPager (not served by any registry here): a ViewGroup
// that lays its adapter's pages side by side, keeps the current page and its neighbours instantiated,
// pages by swipe or setCurrentItem and reports scrolling, its state and page changes to its listeners.
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        final Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int touchSlop;
    private final int minFlingVelocity;
    private PagerAdapter adapter;
    private int curItem;
    private int scrollState;
    private boolean inLayout;
    private boolean dragging;
    private float downX, downY, lastX;
    private VelocityTracker velocityTracker;
    private ValueAnimator settle;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (ItemInfo ii : items) this.adapter.destroyItem(this, ii.position, ii.object);
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            stopSettle();
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        curItem = 0;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, isLaidOut());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        if (isLaidOut()) {
            populate();
            scrollToItem(smoothScroll);
        } else {
            requestLayout();
        }
        if (changed) {
            for (int i = 0; i < listeners.size(); i++) listeners.get(i).onPageSelected(item);
        }
    }

    /**
     * Unlike the support ViewPager, populate never calls the adapter's startUpdate or
     * setPrimaryItem, so an adapter is never told which page is primary.
     */
    private void populate() {
        if (adapter == null) return;
        int first = Math.max(0, curItem - 1);
        // The support ViewPager throws IllegalStateException here when the count changed without a
        // notifyDataSetChanged call; this stub has no such check.
        int last = Math.min(adapter.getCount() - 1, curItem + 1);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < first || ii.position > last) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoFor(null, position) == null) items.add(new ItemInfo(adapter.instantiateItem(this, position), position));
        }
        adapter.finishUpdate(this);
    }

    private void dataSetChanged() {
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int position = adapter.getItemPosition(ii.object);
            if (position == PagerAdapter.POSITION_NONE) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.object);
            } else if (position != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = position;
            }
        }
        int item = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        requestLayout();
        if (changed) {
            for (int i = 0; i < listeners.size(); i++) listeners.get(i).onPageSelected(item);
        }
    }

    /** The page whose view is child, or when child is null the page at position. */
    private ItemInfo infoFor(View child, int position) {
        for (ItemInfo ii : items) {
            if (child == null ? ii.position == position : adapter.isViewFromObject(child, ii.object)) return ii;
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (inLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        inLayout = true;
        populate();
        inLayout = false;
        int width = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoFor(child, -1);
            if (ii == null) continue;
            // Pages sit one full view width apart; the adapter's getPageWidth and any page margin,
            // which the support ViewPager applies, are ignored.
            int left = ii.position * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (settle == null && !dragging) scrollTo(curItem * width, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width == 0) return;
        int position = l / width;
        int pixels = l - position * width;
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onPageScrolled(position, pixels / (float) width, pixels);
    }

    private void setScrollState(int state) {
        if (scrollState == state) return;
        scrollState = state;
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onPageScrollStateChanged(state);
    }

    private void stopSettle() {
        if (settle == null) return;
        ValueAnimator animator = settle;
        settle = null;
        animator.cancel();
    }

    private void scrollToItem(boolean smoothScroll) {
        stopSettle();
        int x = curItem * getWidth();
        if (!smoothScroll || getScrollX() == x) {
            scrollTo(x, 0);
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        // The settle uses ValueAnimator's default duration and interpolator, whereas the support
        // ViewPager scales the duration by distance and fling speed, up to 600 ms.
        settle = ValueAnimator.ofInt(getScrollX(), x);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (settle != animation) return;
                settle = null;
                setScrollState(SCROLL_STATE_IDLE);
            }
        });
        setScrollState(SCROLL_STATE_SETTLING);
        settle.start();
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void startDragIfSwiped(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The support ViewPager also needs the horizontal travel to be over twice the vertical,
        // and it leaves the swipe to a child that can scroll that way; this stub checks neither.
        if (dragging || dx <= touchSlop || dx <= Math.abs(ev.getY() - downY)) return;
        dragging = true;
        lastX = ev.getX();
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) return false;
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            // A touch on a settling pager catches the page where it is.
            dragging = settle != null;
            if (dragging) {
                stopSettle();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfSwiped(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) return false;
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiped(ev);
                if (dragging) {
                    int max = (adapter.getCount() - 1) * getWidth();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX()))), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = curItem;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocity = velocityTracker.getXVelocity();
                        int page = getScrollX() / getWidth();
                        float offset = (getScrollX() - page * getWidth()) / (float) getWidth();
                        // The support ViewPager also needs a minimum fling distance, and for a
                        // slow release it rounds at 0.4 or 0.6 of a page, by drag direction,
                        // rather than at half.
                        target = Math.abs(velocity) > minFlingVelocity ? (velocity < 0 ? page + 1 : page) : Math.round(page + offset);
                    }
                    setCurrentItem(target, true);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
