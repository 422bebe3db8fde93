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

    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    private final Rect decorOffsets = new Rect();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private Adapter adapter;
    private LayoutManager layout;
    private int scrollState = SCROLL_STATE_IDLE;
    private int pendingPosition = NO_POSITION;
    private int contentLength;
    private int maxScroll;
    private float lastX;
    private float lastY;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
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
            for (int i = 0; i < itemCount && positionStart < holders.size(); i++) {
                ViewHolder holder = holders.remove(positionStart);
                holder.position = NO_POSITION;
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
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        holders.clear();
        removeAllViews();
        sync(0, Integer.MAX_VALUE);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        itemDecorations.add(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Scrolls as little as needed to show the item (clamped to the adapter's range) at the next layout. */
    public void scrollToPosition(int position) {
        scroller.abortAnimation();
        setScrollState(SCROLL_STATE_IDLE);
        pendingPosition = position;
        requestLayout();
    }

    public boolean fling(int velocityX, int velocityY) {
        int velocity = isVertical() ? velocityY : velocityX;
        if (layout == null || Math.abs(velocity) < minFlingVelocity) {
            return false;
        }
        velocity = Math.max(-maxFlingVelocity, Math.min(velocity, maxFlingVelocity));
        scroller.fling(getScrollX(), getScrollY(), isVertical() ? 0 : velocity, isVertical() ? velocity : 0,
                0, isVertical() ? 0 : maxScroll, 0, isVertical() ? maxScroll : 0);
        setScrollState(SCROLL_STATE_SETTLING);
        postInvalidateOnAnimation();
        return true;
    }

    public int getScrollState() {
        return scrollState;
    }

    public ViewHolder getChildViewHolder(View child) {
        int index = indexOfChild(child);
        // A view that is not a child here gives null in this stub, unlike the library, which
        // throws IllegalArgumentException for a view whose parent is another view.
        return index < 0 || index >= holders.size() ? null : holders.get(index);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Any position in the adapter's range gets a holder here, since every item stays a child;
        // the library returns null for items it has not laid out, such as ones scrolled far out of
        // view.
        return position < 0 || position >= holders.size() ? null : holders.get(position);
    }

    /** Called after every scroll, before the listeners; for subclasses. */
    public void onScrolled(int dx, int dy) {
    }

    /** Called on every scroll state change, before the listeners; for subclasses. */
    public void onScrollStateChanged(int state) {
    }

    /** Creates, rebinds (positions in [from, to) and new holders) and drops holders to match the adapter. */
    private void sync(int from, int to) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Every adapter item gets its own holder and child view, and every position in the changed
        // range is rebound, unlike the library, which binds only the items its layout manager
        // shows and recycles holders as they leave the screen.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.itemViewType != type) {
                if (holder != null) {
                    holders.remove(i);
                    holder.position = NO_POSITION;
                    removeView(holder.itemView);
                }
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                holders.add(i, holder);
                addView(holder.itemView, i);
            } else if (i < from || i >= to) {
                holder.position = i;
                continue;
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) {
            ViewHolder holder = holders.remove(count);
            holder.position = NO_POSITION;
            removeView(holder.itemView);
        }
        requestLayout();
    }

    void getItemOffsets(View child, Rect out) {
        out.setEmpty();
        for (ItemDecoration decor : itemDecorations) {
            decorOffsets.setEmpty();
            decor.getItemOffsets(decorOffsets, child, this, state);
            out.left += decorOffsets.left;
            out.top += decorOffsets.top;
            out.right += decorOffsets.right;
            out.bottom += decorOffsets.bottom;
        }
    }

    boolean isVertical() {
        return layout == null || layout.orientation == LinearLayoutManager.VERTICAL;
    }

    int getViewport() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getScroll() {
        return isVertical() ? getScrollY() : getScrollX();
    }

    int getContentLength() {
        return contentLength;
    }

    private int clamp(int scroll) {
        return Math.max(0, Math.min(scroll, maxScroll));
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
        if (state != scrollState) {
            scrollState = state;
            onScrollStateChanged(state);
            for (int i = scrollListeners.size() - 1; i >= 0; i--) {
                scrollListeners.get(i).onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The library's scrollTo does nothing but log a warning and point to scrollToPosition;
        // this stub really scrolls the view, clamped to [0, maxScroll] along the layout's axis.
        // Drags, flings and layout all scroll through it.
        super.scrollTo(isVertical() ? 0 : clamp(x), isVertical() ? clamp(y) : 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scrolling moves the view's own scroll offset, so getScrollX and getScrollY change in
        // this stub, while the library leaves them at zero and offsets the children instead; a
        // move from 100 to 140 reaches the listeners as dy 40.
        super.onScrollChanged(l, t, oldl, oldt);
        onScrolled(l - oldl, t - oldt);
        for (int i = scrollListeners.size() - 1; i >= 0; i--) {
            scrollListeners.get(i).onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        boolean vertical = isVertical();
        int length = layout.fill(vertical ? widthSpec : heightSpec, vertical ? heightSpec : widthSpec, false);
        int width = (vertical ? layout.crossLength : length) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? length : layout.crossLength) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        boolean vertical = isVertical();
        contentLength = layout.fill(MeasureSpec.makeMeasureSpec(vertical ? r - l : b - t, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(vertical ? b - t : r - l, MeasureSpec.EXACTLY), true);
        int scroll = getScroll();
        int max = Math.max(0, contentLength - getViewport());
        if (layout.stackFromEnd) {
            // Keeps the distance from the end, so the end stays in view as items are added.
            scroll = max - (maxScroll - scroll);
            int shift = Math.max(0, getViewport() - contentLength);
            for (int i = 0; i < getChildCount(); i++) {
                if (vertical) {
                    getChildAt(i).offsetTopAndBottom(shift);
                } else {
                    getChildAt(i).offsetLeftAndRight(shift);
                }
            }
        }
        maxScroll = max;
        if (pendingPosition != NO_POSITION && getChildCount() > 0) {
            scroll = scrollFor(pendingPosition, clamp(scroll));
        }
        pendingPosition = NO_POSITION;
        scrollTo(vertical ? 0 : scroll, vertical ? scroll : 0);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layout != null && isVertical() ? layout.computeScrollbar(0) : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return layout != null && isVertical() ? layout.computeScrollbar(1) : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return layout != null && isVertical() ? layout.computeScrollbar(2) : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return layout != null && !isVertical() ? layout.computeScrollbar(0) : super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return layout != null && !isVertical() ? layout.computeScrollbar(1) : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return layout != null && !isVertical() ? layout.computeScrollbar(2) : super.computeHorizontalScrollExtent();
    }

    private boolean canScroll() {
        return layout != null && (isVertical() ? layout.canScrollVertically() : layout.canScrollHorizontally());
    }

    /** Starts a drag once the finger has moved past the touch slop along the scroll axis. */
    private void checkDrag(MotionEvent e) {
        float moved = isVertical() ? e.getY() - lastY : e.getX() - lastX;
        if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(moved) > touchSlop) {
            lastX = e.getX();
            lastY = e.getY();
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
                lastX = e.getX();
                lastY = e.getY();
                if (!scroller.isFinished()) {
                    // A touch on a moving list stops it and takes over the drag.
                    scroller.abortAnimation();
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
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canScroll()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(e);
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int dx = (int) (lastX - e.getX());
                    int dy = (int) (lastY - e.getY());
                    lastX -= dx;
                    lastY -= dy;
                    scrollBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                if (scrollState != SCROLL_STATE_DRAGGING || !fling((int) -velocityTracker.getXVelocity(),
                        (int) -velocityTracker.getYVelocity())) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The library asks its layout manager for RecyclerView.LayoutParams and throws
        // IllegalStateException when none is set; this stub returns plain MarginLayoutParams
        // either way, and fill casts each child's params to that type.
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

    /**
     * Only these three notifications exist in this stub; the library's adapter also has
     * notifyItemInserted, notifyItemMoved and range forms of the inserts and removals.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeChanged(position, 1);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeRemoved(position, 1);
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
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("a holder needs a view");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /**
     * Positions the RecyclerView's children. The stand-in keeps the whole layout here: a list along
     * its orientation, or a grid when the span count is above one.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = LinearLayoutManager.VERTICAL;
        int spanCount = 1;
        boolean stackFromEnd;
        boolean smoothScrollbarEnabled = true;
        int crossLength;

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        /**
         * The library's base LayoutManager answers false here and in canScrollVertically, leaving
         * the answer to subclasses; this stub answers from the orientation field, so every layout
         * manager scrolls along its orientation.
         */
        public boolean canScrollHorizontally() {
            return orientation == LinearLayoutManager.HORIZONTAL;
        }

        public boolean canScrollVertically() {
            return orientation == LinearLayoutManager.VERTICAL;
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        /**
         * Measures the children against the cross-axis spec (cells of 1/spanCount of it; along the
         * axis a child is unbounded, or as long as the viewport when it matches its parent) and, when
         * place is set, lays them out line by line; returns the content length along the axis and
         * leaves the cross length in crossLength.
         */
        int fill(int crossSpec, int alongSpec, boolean place) {
            RecyclerView rv = recyclerView;
            boolean vertical = orientation == LinearLayoutManager.VERTICAL;
            int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            int alongPadding = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
            int cell = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding) / spanCount;
            int cellSpec = View.MeasureSpec.makeMeasureSpec(cell, View.MeasureSpec.getMode(crossSpec));
            int viewportSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, View.MeasureSpec.getSize(alongSpec) - alongPadding),
                    View.MeasureSpec.getMode(alongSpec));
            int open = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            Rect insets = new Rect();
            int length = 0;
            int line = 0;
            crossLength = 0;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                int column = i % spanCount;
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
                crossLength = Math.max(crossLength, column * cell + across);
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
            RecyclerView rv = recyclerView;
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
            RecyclerView rv = recyclerView;
            if (!smoothScrollbarEnabled) {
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

    /**
     * Empty in this stub; the library's State carries item counts and layout progress to
     * decorations and layout managers.
     */
    public static class State {
    }
}
