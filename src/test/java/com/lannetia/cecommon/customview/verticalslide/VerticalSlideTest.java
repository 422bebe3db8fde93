/*
 * Tests VerticalSlide with two scroll-view pages, each holding a child 50 pixels tall, in a slide
 * laid out at 100 by 200. The drag helper feeds a down event, six moves and an up event through
 * dispatchTouchEvent, then advances the main looper so that scroll animations finish. A counter
 * records next-page callbacks.
 */
package com.lannetia.cecommon.customview.verticalslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannetia.cecommon.customview.verticalslide.widget.VerticalSlideScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerticalSlideTest {
    private VerticalSlide slide;
    private int shown;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        slide = new VerticalSlide(context, null);
        for (int i = 0; i < 2; i++) {
            VerticalSlideScrollView page = new VerticalSlideScrollView(context);
            page.addView(new View(context), new ViewGroup.LayoutParams(100, 50));
            slide.addView(page);
        }
        // Measuring and laying out before any drag sets the page height that the expected scroll
        // offsets below depend on.
        slide.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        slide.layout(0, 0, 100, 200);
        slide.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
            @Override
            public void onShowNextPage() {
                shown++;
            }
        });
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 6; i++) {
            // Moves come in six equal steps; for 150 to 50 that is y 133.3, 116.7, 100, 83.3, 66.7
            // and 50.
            float y = fromY + (toY - fromY) * i / 6;
            slide.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 7, MotionEvent.ACTION_UP, 50, toY, 0));
        // Advances the looper by one second so that the settle scroll and its callbacks complete
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragPastTheFirstPageShowsTheSecond() {
        // An upward drag of 100 pixels on page one moves to page two, and the scroll offset ends
        // at 200, one full page height.
        drag(150, 50);

        assertFalse(slide.isFirstPage());
        assertEquals(1, shown);
        assertEquals(200, slide.getScrollY());
    }

    @Test
    public void goTopReturnsFromTheSecondPageAndThenRunsItsCallback() {
        final boolean[] ran = {false};
        slide.goNext();
        slide.goTop(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        // goNext and goTop are both animated, so the callback and the final offset of 0 are
        // checked only after the looper advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(slide.isFirstPage());
        assertTrue(ran[0]);
        assertEquals(0, slide.getScrollY());
    }
}
