/*
 * Draws one dot per adapter page of the attached ViewPager and redraws whenever a page is
 * selected. Nothing is drawn until setViewPager gives it a pager that has an adapter.
 */
package com.lannetia.cecommon.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, centred; the current page's dot is solid.
 */
public class PagerIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp radius converted to pixels.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float step = radius * 4;
        // Centres the row on the dot centres: with 5 dots of radius 3, step 12 spans 48 pixels, so
        // on a 200-pixel-wide view the first dot sits at x 76.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // The current page's dot is solid grey, and the others are a translucent grey.
            paint.setColor(i == viewPager.getCurrentItem() ? Color.GRAY : 0x55888888);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
