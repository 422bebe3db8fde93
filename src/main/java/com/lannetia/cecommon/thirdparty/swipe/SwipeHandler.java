package com.lannetia.cecommon.thirdparty.swipe;

/**
 * The container whose card {@link EventLogger} drags: it gives the width and the allowed
 * directions (1 keeps cards from leaving to the right, 2 to the left) and hears the drag's progress
 * and outcome.
 */
public interface SwipeHandler {
    int getAllowedSwipeDirections();

    int getWidth();

    boolean isEnabled();

    void onSwipeProgress(float progress);

    void onSwipedLeft();

    void onSwipedRight();

    void onTouchStarted();

    void onTouchEnded();
}
