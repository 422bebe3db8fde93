/*
 * Checks that attaching a TopMessage again replaces its click behaviour: after a second attach
 * with a null listener, a click on the bar must not reach the listener from the first attach.
 */
package com.lannetia.cecommon.messagebar.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lannetia.cecommon.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMessageTest {

    @Test
    public void aBarAttachedAgainWithoutListenerDropsTheOldAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder clicks = new StringBuilder();
        TopMessage bar = new TopMessage();
        bar.attach(activity, "first", AppResources.ColorRes.top_message_background, new TopMessage.ClickListener() {
            @Override
            public void onMessageClick(View view) {
                clicks.append("first;");
            }
        });
        bar.attach(activity, "second", AppResources.ColorRes.top_message_background, null);

        // The bar's view is found by the root id in the activity's decor view; the empty log shows
        // that the first listener did not run.
        activity.getWindow().getDecorView().findViewById(AppResources.IdRes.root).performClick();
        assertEquals("", clicks.toString());
    }
}
