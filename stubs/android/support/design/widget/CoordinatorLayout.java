// Stand-in for the Android support design library's CoordinatorLayout (not served by any registry
// here): a FrameLayout whose children may carry a Behavior in their LayoutParams; touch events go to
// those behaviors first, and the one that intercepts receives the rest of the gesture.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    private View touchedChild;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the point (in this layout's coordinates) lies inside the descendant's bounds. */
    public boolean isPointInChildBounds(View child, int x, int y) {
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        offsetDescendantRectToMyCoords(child, rect);
        return rect.contains(x, y);
    }

    /** Offers the event to the children's behaviors, topmost first, until one takes the gesture. */
    @SuppressWarnings("unchecked")
    private boolean dispatchToBehaviors(MotionEvent ev, boolean intercept) {
        // Children are tried in index order only, and those below the one that intercepts get no
        // ACTION_CANCEL. The library's CoordinatorLayout also orders them by elevation and cancels
        // them.
        for (int i = getChildCount() - 1; i >= 0 && touchedChild == null; i--) {
            View child = getChildAt(i);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior != null && (intercept ? behavior.onInterceptTouchEvent(this, child, ev)
                    : behavior.onTouchEvent(this, child, ev))) {
                touchedChild = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedChild = null;
        }
        boolean intercepted = dispatchToBehaviors(ev, true);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchedChild = null;
        }
        return intercepted;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;
        if (touchedChild != null) {
            Behavior behavior = ((LayoutParams) touchedChild.getLayoutParams()).getBehavior();
            handled = behavior != null && behavior.onTouchEvent(this, touchedChild, ev);
        } else {
            handled = dispatchToBehaviors(ev, false);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchedChild = null;
        }
        return handled || super.onTouchEvent(ev);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior behavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Unlike the library, this constructor reads no layout_behavior attribute, so a Behavior
         * named in XML is never built; only setBehavior attaches one.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return behavior;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    /**
     * The library's Behavior has many more callbacks, such as layout, dependencies and nested
     * scrolling; this stub has only the two touch ones.
     */
    public abstract static class Behavior<V extends View> {

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }
    }
}
