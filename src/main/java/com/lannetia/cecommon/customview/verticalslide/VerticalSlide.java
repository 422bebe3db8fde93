/*
 * Keeps the shown page index and moves between pages by animating its own scrollY to page times
 * height. onLayout stacks the children one height apart and snaps to the current page unless an
 * animation is running. onInterceptTouchEvent claims a drag only at the current child's scroll
 * edge. onTouchEvent then follows the finger, and on release showPage either completes the switch
 * or animates back. Entering page 1 from page 0 notifies OnShowNextPageListener.
 */
package com.lannetia.cecommon.customview.verticalslide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this view (usually a VerticalSlideScrollView each).
 * Dragging up past the end of the first page shows the second one, dragging down past the top of
 * the second shows the first again; a drag shorter than a quarter of the height springs back.
 */
public class VerticalSlide extends ViewGroup {
    /**
     * Either 0 or 1; set to the target as soon as a switch starts, before its animation ends.
     */
    private int page;
    private float downX;
    private float downY;
    private final int touchSlop;
    private ObjectAnimator animator;
    private OnShowNextPageListener onShowNextPageListener;

    public interface OnShowNextPageListener {
        void onShowNextPage();
    }

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        onShowNextPageListener = listener;
    }

    public boolean isFirstPage() {
        return page == 0;
    }

    public void goNext() {
        showPage(1, null);
    }

    /**
     * Shows the first page from its top; onTop, if given, runs once it is in place.
     */
    public void goTop(Runnable onTop) {
        getChildAt(0).scrollTo(0, 0);
        showPage(0, onTop);
    }

    private void showPage(int target, final Runnable onEnd) {
        // Worked out before page changes; only a move from page 0 to page 1 counts, so going back
        // or springing back on page 1 never notifies.
        boolean next = page == 0 && target == 1;
        page = target;
        if (animator != null) {
            // Cancelling first keeps two animations from fighting over scrollY; Animator.cancel
            // also calls onAnimationEnd, so the cancelled call's onEnd still runs.
            animator.cancel();
        }
        // Starts from wherever a drag or earlier animation left scrollY; with height 1000, page 1
        // ends at scrollY 1000.
        animator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), target * getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
        if (next && onShowNextPageListener != null) {
            // Notified as the animation starts, not when it ends.
            onShowNextPageListener.onShowNextPage();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child gets exactly this view's size, so each page fills it.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans heights i to i+1: with height 800 the second page occupies 800 to
            // 1600.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (animator == null || !animator.isRunning()) {
            // Keeps the current page in view after a resize, but leaves a running animation alone.
            scrollTo(0, page * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View current = getChildAt(page);
            // Only a mostly vertical drag away from the current page's edge is taken over.
            boolean atEdge = page == 0 ? dy < 0 && !current.canScrollVertically(1)
                    : dy > 0 && !current.canScrollVertically(-1);
            // Mostly horizontal drags stay with the child. Example: on page 0 at the child's
            // bottom with slop 16, dy -30 and dx 10 is taken over.
            return atEdge && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Follows the finger from the page's resting offset, clamped between the two pages: on
            // page 0 of height 1000, dragging up 300 pixels gives scrollY 300.
            int y = page * getHeight() - (int) (ev.getY() - downY);
            scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Being more than a quarter of the height away flips the page. With height 1000 on
            // page 0, scrollY 300 exceeds 250 and shows page 1, while 200 springs back.
            boolean far = Math.abs(getScrollY() - page * getHeight()) > getHeight() / 4;
            showPage(far ? 1 - page : page, null);
        }
        return true;
    }
}
