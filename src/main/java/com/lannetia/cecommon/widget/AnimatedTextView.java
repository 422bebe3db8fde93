/*
 * A text view that loads one animation resource once per view and replays it on request.
 * playAnimation and setAnimListener both act on that same Animation instance, so a listener set
 * once fires on every later play. With setFillAfter(false) the view returns to its normal look
 * after each run.
 */
package com.lannetia.cecommon.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannetia.cecommon.AppResources.AnimRes;

public class AnimatedTextView extends AppCompatTextView {
    /**
     * Set by every constructor through initAnimation, so it is non-null by the time playAnimation
     * or setAnimListener can be called.
     */
    private Animation fadeAnimation;

    public AnimatedTextView(Context context) {
        super(context);
        initAnimation(context);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public AnimatedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
        fadeAnimation = AnimationUtils.loadAnimation(context, AnimRes.pivgdavjaqzw);
        fadeAnimation.setFillAfter(false);
    }

    public void playAnimation() {
        startAnimation(fadeAnimation);
    }

    public void setAnimListener(Animation.AnimationListener listener) {
        fadeAnimation.setAnimationListener(listener);
    }
}
