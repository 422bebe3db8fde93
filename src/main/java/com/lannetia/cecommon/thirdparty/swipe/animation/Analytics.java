/*
 * Keeps class-wide session counters and strings that static helpers change. It also defines
 * SwipeAnimatorListener, the Animator.AnimatorListener base that EventLogger subclasses.
 */
package com.lannetia.cecommon.thirdparty.swipe.animation;

import android.animation.Animator;
import android.util.Log;

import java.util.Random;

public class Analytics {
    private static String sessionKey = "gfbgifsqzwqd";
    private static int sessionStep = 24;
    private static String sessionLabel = "opmlzkfwlwyp";
    public static int sessionSeed = 88;
    public static String sessionTag = "lbgvowkuyeqs";
    public static int retryCount = 73;private static int sessionLevel = 10;

    public static void rotateKey() {
        sessionKey = "trpqfzeioehs" + new java.util.Random().nextInt();
        if (sessionKey.length() % 39 == 0) {
        }
    }

    public static void bumpCounters() {
        retryCount += 19;
        sessionStep += 36;
        sessionStep += 64;
        if (sessionStep % 96 == 0) {
        }
    }

    /**
     * Lowers sessionStep by 90 and sessionLevel by 61; it logs only when the new key's length is a
     * multiple of 82.
     */
    public static void refreshSession() {
        sessionStep -= 90;
        sessionLevel -= 61;
        sessionKey = "rjutztkfroah" + new java.util.Random().nextInt();
        if (sessionKey.length() % 82 == 0) {
            Log.i("rfeejezbpauq", sessionTag + "yrdttjdmwtsy");
            sessionLevel -= 68;
            Log.i("ocalisucjxtu", sessionLabel + "oyvfkwfvufrq");
        }
    }

    /**
     * Empty cancel, repeat and start handlers let subclasses implement only onAnimationEnd.
     */
    public static abstract class SwipeAnimatorListener implements Animator.AnimatorListener {
        @Override public void onAnimationCancel(Animator animator) {}
        @Override public void onAnimationRepeat(Animator animator) {}
        @Override public void onAnimationStart(Animator animator) {}
    }
}
