// Stand-in for the Android support library's RecyclerView (not served by any registry here): a
// scrolling ViewGroup that creates and binds one holder per adapter item, lays them out in its
// layout manager's order (a list or a grid, vertical or horizontal) with the item decorations'
// offsets, rebinds on adapter notifications and reports scrolling to its listeners. It does not
// recycle: every item keeps its holder while it is in the adapter.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mPendingPosition = NO_POSITION;
    private int mContentLength;
    private int mMaxScroll;
    private float mLastX;
    private float mLastY;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            sync(0, Integer.MAX_VALUE);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            sync(positionStart, positionStart + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < mHolders.size(); i++) {
                ViewHolder holder = mHolders.remove(positionStart);
                holder.mPosition = NO_POSITION;
                removeView(holder.itemView);
            }
            sync(0, 0);
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        mHolders.clear();
        removeAllViews();
        sync(0, Integer.MAX_VALUE);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /** Scrolls as little as needed to show the item (clamped to the adapter's range) at the next layout. */
    public void scrollToPosition(int position) {
        mScroller.abortAnimation();
        setScrollState(SCROLL_STATE_IDLE);
        mPendingPosition = position;
        requestLayout();
    }

    public boolean fling(int velocityX, int velocityY) {
        int velocity = isVertical() ? velocityY : velocityX;
        if (mLayout == null || Math.abs(velocity) < mMinFlingVelocity) {
            return false;
        }
        velocity = Math.max(-mMaxFlingVelocity, Math.min(velocity, mMaxFlingVelocity));
        mScroller.fling(getScrollX(), getScrollY(), isVertical() ? 0 : velocity, isVertical() ? velocity : 0,
                0, isVertical() ? 0 : mMaxScroll, 0, isVertical() ? mMaxScroll : 0);
        setScrollState(SCROLL_STATE_SETTLING);
        postInvalidateOnAnimation();
        return true;
    }

    public int getScrollState() {
        return mScrollState;
    }

    public ViewHolder getChildViewHolder(View child) {
        int index = indexOfChild(child);
        return index < 0 || index >= mHolders.size() ? null : mHolders.get(index);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position < 0 || position >= mHolders.size() ? null : mHolders.get(position);
    }

    /** Called after every scroll, before the listeners; for subclasses. */
    public void onScrolled(int dx, int dy) {
    }

    /** Called on every scroll state change, before the listeners; for subclasses. */
    public void onScrollStateChanged(int state) {
    }

    /** Creates, rebinds (positions in [from, to) and new holders) and drops holders to match the adapter. */
    private void sync(int from, int to) {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            if (holder == null || holder.mItemViewType != type) {
                if (holder != null) {
                    mHolders.remove(i);
                    holder.mPosition = NO_POSITION;
                    removeView(holder.itemView);
                }
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
                mHolders.add(i, holder);
                addView(holder.itemView, i);
            } else if (i < from || i >= to) {
                holder.mPosition = i;
                continue;
            }
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
        }
        while (mHolders.size() > count) {
            ViewHolder holder = mHolders.remove(count);
            holder.mPosition = NO_POSITION;
            removeView(holder.itemView);
        }
        requestLayout();
    }

    void getItemOffsets(View child, Rect out) {
        out.setEmpty();
        for (ItemDecoration decor : mItemDecorations) {
            mTmpRect.setEmpty();
            decor.getItemOffsets(mTmpRect, child, this, mState);
            out.left += mTmpRect.left;
            out.top += mTmpRect.top;
            out.right += mTmpRect.right;
            out.bottom += mTmpRect.bottom;
        }
    }

    boolean isVertical() {
        return mLayout == null || mLayout.mOrientation == LinearLayoutManager.VERTICAL;
    }

    int getViewport() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getScroll() {
        return isVertical() ? getScrollY() : getScrollX();
    }

    int getContentLength() {
        return mContentLength;
    }

    private int clamp(int scroll) {
        return Math.max(0, Math.min(scroll, mMaxScroll));
    }

    /** The scroll offset that shows the child at the position with the least movement. */
    private int scrollFor(int position, int scroll) {
        View child = getChildAt(Math.max(0, Math.min(position, getChildCount() - 1)));
        int start = isVertical() ? child.getTop() - getPaddingTop() : child.getLeft() - getPaddingLeft();
        int end = start + (isVertical() ? child.getHeight() : child.getWidth());
        if (start < scroll) {
            return start;
        }
        return end > scroll + getViewport() ? end - getViewport() : scroll;
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            onScrollStateChanged(state);
            for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
                mScrollListeners.get(i).onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(isVertical() ? 0 : clamp(x), isVertical() ? clamp(y) : 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        onScrolled(l - oldl, t - oldt);
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
            mScrollListeners.get(i).onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        boolean vertical = isVertical();
        int length = mLayout.fill(vertical ? widthSpec : heightSpec, vertical ? heightSpec : widthSpec, false);
        int width = (vertical ? mLayout.mCrossLength : length) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? length : mLayout.mCrossLength) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        boolean vertical = isVertical();
        mContentLength = mLayout.fill(MeasureSpec.makeMeasureSpec(vertical ? r - l : b - t, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(vertical ? b - t : r - l, MeasureSpec.EXACTLY), true);
        int scroll = getScroll();
        int max = Math.max(0, mContentLength - getViewport());
        if (mLayout.mStackFromEnd) {
            // Keeps the distance from the end, so the end stays in view as items are added.
            scroll = max - (mMaxScroll - scroll);
            int shift = Math.max(0, getViewport() - mContentLength);
            for (int i = 0; i < getChildCount(); i++) {
                if (vertical) {
                    getChildAt(i).offsetTopAndBottom(shift);
                } else {
                    getChildAt(i).offsetLeftAndRight(shift);
                }
            }
        }
        mMaxScroll = max;
        if (mPendingPosition != NO_POSITION && getChildCount() > 0) {
            scroll = scrollFor(mPendingPosition, clamp(scroll));
        }
        mPendingPosition = NO_POSITION;
        scrollTo(vertical ? 0 : scroll, vertical ? scroll : 0);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && isVertical() ? mLayout.computeScrollbar(0) : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mLayout != null && isVertical() ? mLayout.computeScrollbar(1) : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mLayout != null && isVertical() ? mLayout.computeScrollbar(2) : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && !isVertical() ? mLayout.computeScrollbar(0) : super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && !isVertical() ? mLayout.computeScrollbar(1) : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && !isVertical() ? mLayout.computeScrollbar(2) : super.computeHorizontalScrollExtent();
    }

    private boolean canScroll() {
        return mLayout != null && (isVertical() ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally());
    }

    /** Starts a drag once the finger has moved past the touch slop along the scroll axis. */
    private void checkDrag(MotionEvent e) {
        float moved = isVertical() ? e.getY() - mLastY : e.getX() - mLastX;
        if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(moved) > mTouchSlop) {
            mLastX = e.getX();
            mLastY = e.getY();
            setScrollState(SCROLL_STATE_DRAGGING);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!canScroll()) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getX();
                mLastY = e.getY();
                if (!mScroller.isFinished()) {
                    // A touch on a moving list stops it and takes over the drag.
                    mScroller.abortAnimation();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canScroll()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getX();
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(e);
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int dx = (int) (mLastX - e.getX());
                    int dy = (int) (mLastY - e.getY());
                    mLastX -= dx;
                    mLastY -= dy;
                    scrollBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                if (mScrollState != SCROLL_STATE_DRAGGING || !fling((int) -mVelocityTracker.getXVelocity(),
                        (int) -mVelocityTracker.getYVelocity())) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(position, 1);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(position, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("a holder needs a view");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    /**
     * Positions the RecyclerView's children. The stand-in keeps the whole layout here: a list along
     * its orientation, or a grid when the span count is above one.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mOrientation = LinearLayoutManager.VERTICAL;
        int mSpanCount = 1;
        boolean mStackFromEnd;
        boolean mSmoothScrollbarEnabled = true;
        int mCrossLength;

        public int getItemCount() {
            Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public boolean canScrollHorizontally() {
            return mOrientation == LinearLayoutManager.HORIZONTAL;
        }

        public boolean canScrollVertically() {
            return mOrientation == LinearLayoutManager.VERTICAL;
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        /**
         * Measures the children against the cross-axis spec (cells of 1/spanCount of it; along the
         * axis a child is unbounded, or as long as the viewport when it matches its parent) and, when
         * place is set, lays them out line by line; returns the content length along the axis and
         * leaves the cross length in mCrossLength.
         */
        int fill(int crossSpec, int alongSpec, boolean place) {
            RecyclerView rv = mRecyclerView;
            boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
            int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            int alongPadding = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
            int cell = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding) / mSpanCount;
            int cellSpec = View.MeasureSpec.makeMeasureSpec(cell, View.MeasureSpec.getMode(crossSpec));
            int viewportSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, View.MeasureSpec.getSize(alongSpec) - alongPadding),
                    View.MeasureSpec.getMode(alongSpec));
            int open = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            Rect insets = new Rect();
            int length = 0;
            int line = 0;
            mCrossLength = 0;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                int column = i % mSpanCount;
                if (column == 0) {
                    length += line;
                    line = 0;
                }
                rv.getItemOffsets(child, insets);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = insets.left + lp.leftMargin;
                int top = insets.top + lp.topMargin;
                int horizontal = left + insets.right + lp.rightMargin;
                int verticalSpace = top + insets.bottom + lp.bottomMargin;
                int alongWidth = lp.width == LayoutParams.MATCH_PARENT ? viewportSpec : open;
                int alongHeight = lp.height == LayoutParams.MATCH_PARENT ? viewportSpec : open;
                child.measure(getChildMeasureSpec(vertical ? cellSpec : alongWidth, horizontal, lp.width),
                        getChildMeasureSpec(vertical ? alongHeight : cellSpec, verticalSpace, lp.height));
                int along = vertical ? child.getMeasuredHeight() + verticalSpace : child.getMeasuredWidth() + horizontal;
                int across = vertical ? child.getMeasuredWidth() + horizontal : child.getMeasuredHeight() + verticalSpace;
                line = Math.max(line, along);
                mCrossLength = Math.max(mCrossLength, column * cell + across);
                if (place) {
                    int x = rv.getPaddingLeft() + left + (vertical ? column * cell : length);
                    int y = rv.getPaddingTop() + top + (vertical ? length : column * cell);
                    child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                }
            }
            return length + line;
        }

        /** The first (or last) child that shows inside the viewport, as an adapter position. */
        int findVisible(boolean last) {
            RecyclerView rv = mRecyclerView;
            if (rv == null) {
                return NO_POSITION;
            }
            boolean vertical = rv.isVertical();
            int start = rv.getScroll() + (vertical ? rv.getPaddingTop() : rv.getPaddingLeft());
            int end = start + rv.getViewport();
            int count = rv.getChildCount();
            for (int n = 0; n < count; n++) {
                View child = rv.getChildAt(last ? count - 1 - n : n);
                if ((vertical ? child.getBottom() : child.getRight()) > start && (vertical ? child.getTop() : child.getLeft()) < end) {
                    return rv.getChildAdapterPosition(child);
                }
            }
            return NO_POSITION;
        }

        /** Scroll bar range (0), offset (1) or extent (2): in pixels, or in items when smooth is off. */
        int computeScrollbar(int what) {
            RecyclerView rv = mRecyclerView;
            if (!mSmoothScrollbarEnabled) {
                int first = findVisible(false);
                return what == 0 ? getItemCount() : what == 1 ? Math.max(first, 0)
                        : first == NO_POSITION ? 0 : findVisible(true) - first + 1;
            }
            return what == 0 ? rv.getContentLength() : what == 1 ? rv.getScroll() : rv.getViewport();
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {
    }
}
