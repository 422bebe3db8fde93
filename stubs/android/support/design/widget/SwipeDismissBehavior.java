// Stand-in for the Android support design library's SwipeDismissBehavior (not served by any registry
// here): a CoordinatorLayout behavior that lets the user drag its view sideways, fading it between
// the start and end alpha distances; let go past half the view's width it slides out and is
// reported dismissed, otherwise it slides back. Drag states are reported as they change.
package android.support.design.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    private OnDismissListener listener;
    private int swipeDirection = SWIPE_DIRECTION_ANY;
    private float fadeStart = 0f;
    private float fadeEnd = 0.5f;
    private boolean tracking;
    private boolean dragging;
    private float downX;

    public interface OnDismissListener {
        void onDismiss(View view);

        void onDragStateChanged(int state);
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    /** The fraction of the view's width dragged before it starts to fade. */
    public void setStartAlphaSwipeDistance(float fraction) {
        fadeStart = Math.max(0f, Math.min(fraction, 1f));
    }

    /** The fraction of the view's width dragged at which it has faded out. */
    public void setEndAlphaSwipeDistance(float fraction) {
        fadeEnd = Math.max(0f, Math.min(fraction, 1f));
    }

    public boolean canSwipeDismissView(View view) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        track(parent, child, event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        track(parent, child, event);
        return tracking;
    }

    /** The allowed drag offset for a finger moved by dx: zero in a direction that may not dismiss. */
    private float allowed(View child, float dx) {
        boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (swipeDirection == SWIPE_DIRECTION_START_TO_END) {
            return rtl ? Math.min(dx, 0f) : Math.max(dx, 0f);
        }
        if (swipeDirection == SWIPE_DIRECTION_END_TO_START) {
            return rtl ? Math.max(dx, 0f) : Math.min(dx, 0f);
        }
        return dx;
    }

    private void track(CoordinatorLayout parent, V child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                tracking = parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())
                        && canSwipeDismissView(child);
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = allowed(child, event.getX() - downX);
                if (tracking && !dragging && Math.abs(offset) > ViewConfiguration.get(parent.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    child.animate().cancel();
                    parent.requestDisallowInterceptTouchEvent(true);
                    dragStateChanged(STATE_DRAGGING);
                }
                if (dragging) {
                    int width = child.getWidth();
                    float fraction = (Math.abs(offset) - width * fadeStart)
                            / Math.max(1f, width * (fadeEnd - fadeStart));
                    child.setTranslationX(offset);
                    child.setAlpha(Math.max(0f, Math.min(1f - fraction, 1f)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Only distance decides here; unlike the real behavior, a fast fling short of
                    // half the width slides back.
                    settle(child, event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(child.getTranslationX()) >= child.getWidth() / 2f);
                }
                tracking = false;
                dragging = false;
                break;
        }
    }

    private void settle(final V child, final boolean dismiss) {
        dragStateChanged(STATE_SETTLING);
        child.animate().translationX(dismiss ? Math.signum(child.getTranslationX()) * child.getWidth() : 0f)
                .alpha(dismiss ? 0f : 1f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        dragStateChanged(STATE_IDLE);
                        if (dismiss && listener != null) {
                            listener.onDismiss(child);
                        }
                    }
                });
    }

    private void dragStateChanged(int state) {
        if (listener != null) {
            listener.onDragStateChanged(state);
        }
    }
}
