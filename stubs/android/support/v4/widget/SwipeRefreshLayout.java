// Stand-in for the Android support library's v4 SwipeRefreshLayout (not served by any registry here): a
// pull down on its content, while the content is scrolled to its top, shows a framework ProgressBar and,
// pulled far enough, calls onRefresh; the spinner stays until setRefreshing(false).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar progress;
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (triggerDistance / 4);
        addView(progress, params);
        // The spinner is drawn over the content.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int spinner = indexOfChild(progress);
        if (drawingPosition == childCount - 1) return spinner;
        return drawingPosition >= spinner ? drawingPosition + 1 : drawingPosition;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setTranslationY(0);
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progress) return !child.canScrollVertically(-1);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || !contentAtTop()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) return false;
        float pull = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return contentAtTop();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && pull * 2 > touchSlop) pulling = true;
                if (pulling) {
                    progress.setVisibility(pull > 0 ? VISIBLE : GONE);
                    progress.setTranslationY(Math.min(pull, triggerDistance) - triggerDistance / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= triggerDistance;
                pulling = false;
                // A release short of the trigger distance hides the spinner at once; the support
                // SwipeRefreshLayout animates it back to its start.
                setRefreshing(trigger);
                if (trigger && listener != null) listener.onRefresh();
                return true;
        }
        return true;
    }
}
