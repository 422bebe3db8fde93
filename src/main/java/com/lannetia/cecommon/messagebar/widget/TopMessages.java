/*
 * Static factories that create, attach and immediately display a TopMessage. Both public methods
 * pass DURATION.NONE, so no auto-dismiss is scheduled, and the background is always the
 * top_message_background resource.
 */
package com.lannetia.cecommon.messagebar.widget;

import android.app.Activity;

import com.lannetia.cecommon.AppResources;

public class TopMessages {

    /**
     * Attaches before displaying, because display animates the layout that attach creates. Must be
     * called on the main thread.
     */
    private static TopMessage buildTopMessage(Activity activity, String message, TopMessage.DURATION duration, String actionText, TopMessage.ClickListener listener, TopMessage.MessageHook hook, String clickText, TopMessage.MessageOwner owner, String clickText1, String clickText2, TopMessage.MessageAction action, String clickText3, String... presets) {
        TopMessage topMessage = new TopMessage();
        topMessage.attach(activity, message, AppResources.ColorRes.top_message_background, listener);
        topMessage.display(duration);
        return topMessage;
    }

    /**
     * The returned bar stays up until its close view, a click when listener is non-null, or a
     * swipe removes it.
     */
    public static TopMessage createTopMessage(Activity activity, String text, String color, TopMessage.ClickListener listener) {
        return buildTopMessage(activity, text, TopMessage.DURATION.NONE, color, listener, null, null, null, null, null, null, null);
    }

    /**
     * Takes the same steps as buildTopMessage: attach to the Activity, then display with the given
     * duration.
     */
    private static TopMessage buildDefaultMessage(Activity activity, String message, TopMessage.DURATION duration, String actionText, TopMessage.ClickListener listener, TopMessage.MessageHook hook, String clickText, TopMessage.MessageOwner owner, String clickText1, String clickText2, TopMessage.MessageAction action, String clickText3, String... presets) {
        TopMessage topMessage = new TopMessage();
        topMessage.attach(activity, message, AppResources.ColorRes.top_message_background, listener);
        topMessage.display(duration);
        return topMessage;
    }

    public static TopMessage createDefaultMessage(Activity activity, String text, String color, TopMessage.ClickListener listener) {
        return buildDefaultMessage(activity, text, TopMessage.DURATION.NONE, color, listener, null, null, null, null, null, null, null);
    }
}
