/*
 * Tracks every activity created in the app and counts lifecycle transitions, so the app can tell
 * whether any activity is visible. Once registered as lifecycle callbacks, the platform drives it:
 * created and destroyed events keep the activity list current, started and stopped events feed
 * isInForeground, and resumed events store the latest activity. Both finish methods walk the same
 * list.
 */
package com.lannetia.cecommon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lannetia.cecommon.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final static String TAG = "AppLifeCyclCompacte".replace(StringUtils.getString2(AppResources.StringIds.tagStrip), "");
    private WeakReference<Activity> resumedActivity;
    private int resumeCount = 0;
    private int pauseCount = 0;
    private int startCount = 0;
    private int stopCount = 0;
    /**
     * Holds strong references to live activities; an activity leaves the list only when
     * onActivityDestroyed reports it.
     */
    private ArrayList<Activity> activities;

    public ActivityTracker() {
        super();
        activities = new ArrayList<Activity>();
    }

    public void setResumedActivity(Activity act) {
        // Held weakly so the remembered activity can still be garbage-collected once it is gone.
        resumedActivity = new WeakReference<Activity>(act);
    }

    public void finishAllExcept(Class<?> exceptInstancesOfThisClazz) {
        for (Activity activity : this.activities) {
            // Compares exact runtime classes, so subclasses of the given class are still finished,
            // and passing null finishes every tracked activity.
            if (activity.getClass() != exceptInstancesOfThisClazz) {
                activity.finish();
            }
        }
    }

    boolean isInForeground() {
        // Example: two starts and one stop give 2 > 1, so the app counts as visible; equal counts
        // mean every started activity has stopped.
        if (startCount > stopCount) {
            return true;
        } else {
            return false;
        }
    }

    public void finishAllActivities() {
        for (Activity activity : this.activities) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTracker.this.activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ActivityTracker.this.activities.contains(activity)) {
            ActivityTracker.this.activities.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeCount++;
        // Called on every resume, so the reference always points at the most recently resumed
        // activity.
        setResumedActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopCount++;
    }

}
