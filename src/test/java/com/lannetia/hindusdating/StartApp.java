/*
 * Boots the app under Robolectric with the manifest's own Application, because no @Config
 * overrides it. It then resolves the launcher intent through the package manager and drives that
 * activity through setup.
 */
package com.lannetia.hindusdating;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app as a device would: the Application from the manifest, then the launcher activity.
 * It prints what it reaches and where it stops; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Throwable is caught, errors included, so this test always passes; what it reached has to
        // be read from the printed START lines.
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("START application: " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("START launcher intent: " + launch);
            // A null launch intent, or a class that is not an Activity, throws here and lands in
            // the catch.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            System.out.println("START shown: " + activity.getClass().getName() + ", finishing=" + activity.isFinishing());
            // The next activity the launcher started during setup, or none.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            System.out.println("START next activity: " + (next == null ? "none" : next.getComponent()));
        } catch (Throwable t) {
            System.out.println("START stopped: " + t);
            // Walks the whole cause chain, because the top throwable may only wrap the real
            // failure.
            for (Throwable c = t.getCause(); c != null; c = c.getCause()) {
                System.out.println("START   caused by: " + c);
            }
        }
    }
}
