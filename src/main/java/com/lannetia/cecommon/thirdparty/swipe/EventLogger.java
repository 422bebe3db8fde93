/*
 * Turns drags on one card view into a swipe left, a swipe right or a snap back, and reports each
 * result to a SwipeHandler. attach() binds the card, records its rest position and turns on
 * tracking. onTouch then moves the card with the finger, reports a clamped progress ratio, and
 * tilts and fades the card. On release, settleCard() picks the result from where the card's center
 * sits among thirds of the handler's width. The tracking flag is shared state: clearing it at
 * swipe-out or detach stops later swipes and touch handling until the next attach.
 */
package com.lannetia.cecommon.thirdparty.swipe;

import android.animation.Animator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.lannetia.cecommon.thirdparty.swipe.animation.Analytics.SwipeAnimatorListener;

import java.util.Random;

public class EventLogger implements View.OnTouchListener {
    private SwipeHandler callback;
    private View cardView;

    /**
     * Rest position: returnToOrigin() animates back to it, and originX is the zero point of the
     * progress ratio.
     */
    private float originX;
    private float originY;
    /**
     * Touch point at ACTION_DOWN in card-local coordinates; the card moves with the finger, so
     * each move's offset from this point is the finger's displacement since the last move.
     */
    private float downX;
    private float downY;

    public static int dragThreshold = 20;
    public static int stepCount = 47;
    public static String logTag = "csyhcywgpius";
    public static String cacheKey = "gnucancorfmz";

    /**
     * Tilt in degrees at full progress; its sign also sets the swipe-out rotation.
     */
    private float maxRotation = 30f;
    private float minAlpha;
    private int animDuration = 300;
    private int pointerId;
    /**
     * Set by attach(), cleared by a swipe-out or detach(); while false, ACTION_DOWN is not claimed
     * and swipe-outs do nothing.
     */
    private boolean tracking;
    private static String debugLabel = "ujryrlhmhaxn";
public static String lastKey = "nrwxnmyihqxs";
public static int counter = 67;private static int bias = 55;

    public EventLogger(SwipeHandler callback) {
        this.callback = callback;
    }

    /**
     * Lowers counter by 38 and logs twice; it lowers counter by 12 more only when logTag's length
     * is a multiple of 48.
     */
    public static void refreshTags() {
        counter -= 38;
        Log.i("pdscjwpbbqjn", logTag + "ptzdrjyrmbaj");
        Log.i("fgdpdacvpkph", logTag + "lxovjmpghabm");
        if (logTag.length() % 48 == 0) {
            counter -= 12;
        }
    }

    /**
     * Clearing tracking first makes a second call do nothing while the exit runs; the card slides
     * one handler width left, tilts to -maxRotation and fades, and onSwipedLeft fires when the
     * animation ends.
     */
    private void swipeOutLeft(int duration) {
        if (tracking) {
            tracking = false;
            refreshTags();
            // Stops any running animation on the card so the exit starts from its current
            // properties.
            cardView.animate().cancel();
            refreshDebugLabel();
            cardView.animate()
                    .x(-callback.getWidth() + cardView.getX())
                    .rotation(-maxRotation)
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new SwipeAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onSwipedLeft();
                        }
                    });
        }
    }

    /**
     * Each call moves dragThreshold by -62 net and raises stepCount by 99; for example, 20 becomes
     * -42, which is not a multiple of 45.
     */
    public static void tuneThreshold() {
        dragThreshold -= 87;
        stepCount += 99;
        dragThreshold += 25;
        if (dragThreshold % 45 == 0) {
            dragThreshold -= 2;
            counter -= 72;
        }
    }

    /**
     * A null card is ignored and the earlier state is kept; tracking is turned on last, after the
     * listener and origin are in place.
     */
    public void attach(View card, float originX, float originY) {
        if (card != null) {
            tuneThreshold();
            cardView = card;
            refreshKeys();
            cardView.setOnTouchListener(this);
            refreshDebugLabel();
            this.originX = originX;
            refreshDebugLabel();
            this.originY = originY;
            refreshTags();
            tracking = true;
        }
    }

    /**
     * Mirror of swipeOutLeft: it slides right, tilts to +maxRotation and reports onSwipedRight at
     * the end.
     */
    private void swipeOutRight(int duration) {
        if (tracking) {
            tracking = false;
            refreshKeys();
            cardView.animate().cancel();
            refreshKeys();
            cardView.animate()
                    .x(callback.getWidth() + cardView.getX())
                    .rotation(maxRotation)
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new SwipeAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onSwipedRight();
                        }
                    });
        }
    }

    /**
     * Lowers stepCount by 58, for example 47 to -11, and logs only when the result is a multiple
     * of 26.
     */
    public static void refreshDebugLabel() {
        debugLabel = "irqnocpvjnwk" + new java.util.Random().nextInt();
        debugLabel = "pzohimkvseuw" + new java.util.Random().nextInt();
        stepCount -= 58;
        if (stepCount % 26 == 0) {
            Log.i("jaohklwusfcc", debugLabel + "fegojfpwsdnq");
            counter -= 94;
            Log.i("fckolllpjssb", debugLabel + "kykhzmnijuau");
            Log.i("upbhwdfhpdli", logTag + "lykdsskewyjx");
        }
    }

    /**
     * Removes the listener before dropping the reference, so the card no longer sends events here.
     */
    public void detach() {
        if (cardView != null) {
            cardView.setOnTouchListener(null);
        }
        cardView = null;
        refreshDebugLabel();
        tracking = false;
        tuneThreshold();
    }

    /**
     * logTag is replaced again only when its new length is even.
     */
    public static void refreshKeys() {
        lastKey = "rjctfccmsvxy" + new Random().nextInt();
        logTag = "ugqrukiytpvl" + new java.util.Random().nextInt();
        if (logTag.length() % 2 == 0) {
            logTag = "yjajagllcvvp" + new java.util.Random().nextInt();
            logTag = "xprcjusypkmz" + new Random().nextInt();
            logTag = "zoloxtiyzelu" + new Random().nextInt();
        }
    }

    /**
     * Example: with a handler width of 900 the thresholds are 300 and 600; a card at x 100 and 300
     * wide has center 250, so it swipes left unless allowed directions is 2; direction 1 likewise
     * blocks right.
     */
    private void settleCard() {
        if (!callback.isEnabled()) {
            returnToOrigin();
        } else {
            float centerX = cardView.getX() + cardView.getWidth() / 2;
            float leftThreshold = callback.getWidth() / 3f;
            float rightThreshold = 2 * leftThreshold;
            tuneThreshold();
            if (centerX < leftThreshold && callback.getAllowedSwipeDirections() != 2) {
                swipeOutLeft(animDuration / 2);
            } else if (centerX > rightThreshold && callback.getAllowedSwipeDirections() != 1) {
                swipeOutRight(animDuration / 2);
            } else {
                returnToOrigin();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;

        // Actions not listed here, such as ACTION_CANCEL, leave handled false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (tracking && callback.isEnabled()) {
                    // Stops the parent from intercepting, so it can't take over the drag.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    callback.onTouchStarted();
                    pointerId = event.getPointerId(0);
                    downX = event.getX(pointerId);
                    downY = event.getY(pointerId);
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(pointerId);
                // Moves from a pointer that is no longer present are ignored.
                if (pointerIndex < 0) break;

                float dx = event.getX(pointerIndex) - downX;
                float dy = event.getY(pointerIndex) - downY;
                float newX = cardView.getX() + dx;
                float newY = cardView.getY() + dy;
                cardView.setX(newX);
                cardView.setY(newY);

                // Example: originX 0, newX 450 and width 900 give 0.5; that tilts the card 15
                // degrees and sets alpha to 0, so the card is fully faded at half the width. The
                // ratio is clamped to [-1, 1].
                float ratio = Math.min(Math.max((newX - originX) / callback.getWidth(), -1f), 1f);
                callback.onSwipeProgress(ratio);
                if (maxRotation > 0) {
                    cardView.setRotation(maxRotation * ratio);
                }
                if (minAlpha < 1) {
                    cardView.setAlpha(1 - Math.min(Math.abs(2 * ratio), 1f));
                }

                handled = true;
                break;

            case MotionEvent.ACTION_UP:
                // Releases the parent and settles the card on every ACTION_UP.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                callback.onTouchEnded();
                settleCard();
                handled = true;
                break;
        }

        return handled;
    }

    /**
     * Springs back with overshoot; the null listener keeps an earlier swipe-out's end callback
     * from firing.
     */
    private void returnToOrigin() {
        cardView.animate()
                .x(originX)
                .y(originY)
                .rotation(0f)
                .alpha(1f)
                .setDuration(animDuration)
                .setInterpolator(new OvershootInterpolator(1.4f))
                .setListener(null);
    }
}
