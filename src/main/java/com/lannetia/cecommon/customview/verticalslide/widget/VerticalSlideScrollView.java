/*
 * ScrollView that decides, on each move, whether its parent may intercept the gesture. It keeps
 * the touch while it can still scroll in the drag direction, and lets the parent take over once it
 * has reached the top or bottom edge.
 */
package com.lannetia.cecommon.customview.verticalslide.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 描述: 垂直滑动布局的ScrollView
 */
public class VerticalSlideScrollView extends ScrollView {
    private float startX;
    private float startY;

    public VerticalSlideScrollView(Context context) {
        this(context, null);
    }

    public VerticalSlideScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public VerticalSlideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint({"NewApi"})
    public boolean isAtTop() {
        // canScrollVertically(-1) is false when there is no room to scroll up; older API levels
        // compare the scroll offset instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return !canScrollVertically(-1);
        } else {
            return getScrollY() <= 0;
        }
    }

    public boolean isAtBottom() {

        boolean isAtBottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            isAtBottom = !canScrollVertically(1);
        } else {
            // The view is at the bottom when the visible window's lower edge reaches the content
            // height. For example, scrollY 600 plus height 400 is at least a range of 1000.
            isAtBottom = getScrollY() + getHeight() >= computeVerticalScrollRange();
        }
        return isAtBottom;

    }

    /**
     * 主要用来判断是否拦截（父View是否要拿到touch事件）
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Blocks parent interception when the gesture starts, so the first moves reach
                // this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean isScrollVertical = true;
                float deltaX = ev.getX() - startX;
                float deltaY = ev.getY() - startY;
                // Only mostly vertical moves check the edges; moves that are mostly horizontal
                // leave the parent blocked. For example, from (100,100) to (110,160) gives dy 60
                // against dx 10, a downward drag, so the parent may intercept only if the view is
                // at the top.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY > 0) {//下拉
                        isScrollVertical = isAtTop();
                    } else {
                        isScrollVertical = isAtBottom();
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(!isScrollVertical);
                break;
            case MotionEvent.ACTION_UP:

                break;

        }
        return super.dispatchTouchEvent(ev);
    }

}
