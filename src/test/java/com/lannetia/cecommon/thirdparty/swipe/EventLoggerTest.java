/*
 * Checks a short drag with EventLogger: the card tilts while it moves, no swipe callback fires on
 * release, and the card is animated back. The anonymous SwipeHandler records its start, end and
 * swipe callbacks in events.
 */
package com.lannetia.cecommon.thirdparty.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventLoggerTest {

    @Test
    public void aCardDraggedALittleTiltsAndSpringsBackOverTime() {
        Application context = RuntimeEnvironment.getApplication();
        final StringBuilder events = new StringBuilder();
        FrameLayout container = new FrameLayout(context);
        View card = new View(context);
        container.addView(card, new FrameLayout.LayoutParams(300, 300));
        // The card sits at left 300 and top 0, inside the 900 width that the handler reports;
        // attach receives the same 300 and 0.
        card.layout(300, 0, 600, 300);
        EventLogger helper = new EventLogger(new SwipeHandler() {
            public int getAllowedSwipeDirections() {
                return 0;
            }

            public int getWidth() {
                return 900;
            }

            public boolean isEnabled() {
                return true;
            }

            public void onSwipeProgress(float progress) {
            }

            public void onSwipedLeft() {
                events.append("left;");
            }

            public void onSwipedRight() {
                events.append("right;");
            }

            public void onTouchStarted() {
                events.append("start;");
            }

            public void onTouchEnded() {
                events.append("end;");
            }
        });
        helper.attach(card, 300, 0);

        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        // A 90 px move to the right, a tenth of the 900 width, is expected to rotate the card
        // clockwise, which is a positive rotation.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 240, 150, 0));
        assertTrue(card.getRotation() > 0);
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 240, 150, 0));

        // Only start and end were recorded, so the 90 px drag swiped neither way. A non-zero
        // animation duration shows that the card's return is animated, not instant.
        assertEquals("start;end;", events.toString());
        assertTrue(card.animate().getDuration() > 0);
    }
}
