// Stand-in for the Android support library's v4 DrawerLayout (not served by any registry here): children
// with layout_gravity start/end (left/right) are drawers that lie outside the layout's edge at that side
// and slide in over the content when opened; a tap on the dimmed content closes them.
package android.support.v4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawerLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;
    /**
     * Unlike the support DrawerLayout, no edge swipe opens a drawer and no drag moves one; only
     * openDrawer, closeDrawer and a release over the scrim slide them, so this state is never
     * reported.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private final Map<View, Float> pending = new HashMap<>();
    private ValueAnimator animator;
    private int state;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void openDrawer(int gravity) {
        slide(findDrawer(gravity), 1f);
    }

    public void closeDrawer(int gravity) {
        slide(findDrawer(gravity), 0f);
    }

    /** Horizontal absolute gravity (LEFT or RIGHT) of a drawer child, 0 for content. */
    private int drawerGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int side = gravity == -1 ? 0 : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (drawerGravity(getChildAt(i)) == side) return getChildAt(i);
        }
        throw new IllegalArgumentException("no drawer at gravity " + gravity);
    }

    private float offsetOf(View drawer) {
        return drawer.getWidth() == 0 ? 0f : Math.abs(drawer.getTranslationX()) / drawer.getWidth();
    }

    private void setOffset(View drawer, float offset) {
        drawer.setTranslationX((drawerGravity(drawer) == Gravity.LEFT ? 1 : -1) * offset * drawer.getWidth());
        invalidate();
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onDrawerSlide(drawer, offset);
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onDrawerStateChanged(newState);
    }

    private void slide(final View drawer, final float target) {
        if (drawer.getWidth() == 0) {
            // Not laid out yet: the drawer is placed at its target when it is.
            pending.put(drawer, target);
            return;
        }
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        if (offsetOf(drawer) == target) return;
        animator = ValueAnimator.ofFloat(offsetOf(drawer), target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset(drawer, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != animator) return;
                animator = null;
                setState(STATE_IDLE);
                for (int i = 0; i < listeners.size(); i++) {
                    if (target == 1f) {
                        listeners.get(i).onDrawerOpened(drawer);
                    } else {
                        listeners.get(i).onDrawerClosed(drawer);
                    }
                }
            }
        });
        setState(STATE_SETTLING);
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int side = drawerGravity(child);
            if (side == 0) continue;
            // Closed, a drawer lies just outside its edge; translationX slides it in.
            child.offsetLeftAndRight(side == Gravity.LEFT ? -child.getRight() : right - left - child.getLeft());
            Float target = pending.remove(child);
            float offset = target != null ? target : offsetOf(child);
            child.setTranslationX((side == Gravity.LEFT ? 1 : -1) * offset * child.getWidth());
        }
    }

    private View openDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0 && offsetOf(child) > 0f) return child;
        }
        return null;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View drawer = openDrawer();
        if (drawer != null && drawerGravity(child) == 0) canvas.drawColor((int) (0x99 * offsetOf(drawer)) << 24);
        return result;
    }

    private boolean onScrim(MotionEvent ev) {
        View drawer = openDrawer();
        if (drawer == null) return false;
        float x = ev.getX() - drawer.getTranslationX();
        return x < drawer.getLeft() || x >= drawer.getRight() || ev.getY() < drawer.getTop() || ev.getY() >= drawer.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onScrim(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onScrim(ev)) return super.onTouchEvent(ev);
        // Any release over the scrim closes every drawer; the support DrawerLayout closes an open
        // drawer only when the touch stayed within the touch slop, as a tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                if (drawerGravity(getChildAt(i)) != 0) slide(getChildAt(i), 0f);
            }
        }
        return true;
    }
}
