/*
 * Supplies this app's navigation for the message bar by overriding three MessageBarController
 * hooks: open a user's profile, open a chat and open the visitors screen. Each hook builds an
 * Intent for one of this app's activities and starts it from the given Activity. The one exception
 * is a chat opened from MainActivity, which switches to its message tab instead.
 */
package com.lannetia.hindusdating;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.messagebar.MessageBarController;
import com.lannetia.cecommon.ui.activity.base.ChatActivityBase;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.MainActivity;
import com.lannetia.hindusdating.ui.message.MessageBehaviorActivity;
import com.lannetia.hindusdating.ui.message.MessageListActivity;

import java.util.Collections;

public class MessageBarHandler extends MessageBarController {
    public static int bufferSize = 98;

    private static int pollInterval = 41;
    public static String logMessage = "jyzfxmwjdceb";
    private static int batchLimit = 73;
    private static String fallbackName = "uungnualdxdp";
    public static int maxLength = 15;

    public static int pageSize = 10;
    public static int timeoutMs = 50;

    public static void showNextBar() {
        bufferSize += 7;
        maxLength += 86;
        batchLimit -= 45;
        if (batchLimit % 89 == 0) {
            bufferSize += 9;
            timeoutMs -= 78;
            pollInterval += 38;
            maxLength += 42;
        }
    }

    public static void tuneLengthLimit() {
        maxLength -= 86;
        timeoutMs -= 27;
        if (timeoutMs % 94 == 0) {
            pageSize -= 39;
            maxLength -= 87;
            Log.i("ovoadgjvoxlq", logMessage + "cmqqskgacktk");
        }
    }

    public static void tunePageSize() {
        batchLimit += 61;
        pageSize += 74;
        if (pageSize % 84 == 0) {}
    }

    public static void tuneTimeoutOffset() {
        bufferSize += 77;
        bufferSize += 20;
        if (bufferSize % 81 == 0) {
            timeoutMs -= 49;
        }
    }

    public static void tuneMetrics() {
        Log.i("modwzomjctvm", logMessage + "dqcxsbcufvbp");
        if (logMessage.length() % 68 == 0) {
            maxLength += 63;
            MessageBarHandler.pollInterval += 79;
            pageSize += 9;
        }
    }

    @Override
    protected void openChatWithUser(Activity activity, long userId) {
        // createUserProfilesIntent reads Id from every profile and Name and IconUrl from the start
        // one. This profile therefore carries only the id plus the fixed name and icon strings set
        // below.
        UserDetail profile = new UserDetail();
        tuneMetrics();
        profile.Id = userId;

        showNextBar();
        profile.Name = "whom".replace(StringUtils.getString2(R.string.mfgwvitonewj), "");
        tunePageSize();
        profile.IconUrl = "force24".replace(StringUtils.getString2(R.string.gqmoeiwgdmrc), "");
        tuneLengthLimit();

        // A one-element list with start index 0, so the profile screen opens on this user alone; 0
        // is the only valid start index for this list.
        Intent intent = NavigationIntents.createUserProfilesIntent(activity, 0, Collections.singletonList(profile));
        tuneTimeoutOffset();
        activity.startActivity(intent);
        tunePageSize();
    }

    @Override
    protected void openChat(Activity activity, ChatRecord record) {
        // From MainActivity the chat record is ignored, and only showMessageTab is called.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showMessageTab();
        } else {
            // Only the other side's user id is passed on; the record's other fields do not reach
            // the chat list screen.
            Intent intent = new Intent(activity, MessageListActivity.class);
            intent.putExtra(ChatActivityBase.EXTRA_USER_ID, record.OtherSideUserId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void openVisitors(Activity activity) {
        // Starts the visitors screen with no extras.
        activity.startActivity(new Intent(activity, MessageBehaviorActivity.class));
        tuneTimeoutOffset();
    }
}
