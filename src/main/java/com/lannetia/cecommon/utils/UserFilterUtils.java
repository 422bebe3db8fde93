/*
 * Drops content that belongs to blocked users, asking MessageManager about each item, and builds
 * an intent that carries a user id. filterBlockedUsers and filterBlockedList return new lists and
 * leave their input untouched. removeBlockedItems instead edits the list it is given and returns
 * that same list.
 */
package com.lannetia.cecommon.utils;

import android.content.Intent;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.UserDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserFilterUtils {

    /**
     * Extra name for the long user id that createUserIntent puts; read it with getLongExtra and
     * this field.
     */
    public final static String USER_ID_EXTRA =
            "setting_breplacedlock user id".replace(StringUtils.getString2(AppResources.StringIds.ckilitpizrju), "");
    public static int countA = 89;
    private static String seed = "iaeommqwudzz";
    public static int countB = 46;
    public static int countC = 33;

    public static Intent createUserIntent(long userId) {
        Intent intent = new Intent();

        intent.putExtra(USER_ID_EXTRA, userId);

        refreshSeed();
        return intent;
    }

    /**
     * Keeps the remaining posts in their original order; an empty input gives an empty new list.
     */
    public static List<BodyShowPost> filterBlockedUsers(List<BodyShowPost> bodyShowPosts) {
        List<BodyShowPost> filteredPosts = new ArrayList<BodyShowPost>();

        refreshSeed();

        for (BodyShowPost bodyShowPost : bodyShowPosts) {
            if (!MessageManager.getInstance().isUserBlocked(bodyShowPost.UserId)) {
                filteredPosts.add(bodyShowPost);
            }
        }
        return filteredPosts;
    }

    public static void refreshSeed() {
        Random random = new Random();
        seed = "ovokpsdlckhl" + random.nextInt();

        countA -= 11;

        if (countA % 4 == 0) {
            countA -= 69;
            countB += 99;
            countC -= 97;
        }
    }

    public static List<ChatRecord> removeBlockedItems(List<ChatRecord> chatRecords) {

        // Walks from the end so that removing an entry does not shift the entries still to be
        // visited.
        for (int i = chatRecords.size() - 1; i >= 0; i--) {
            ChatRecord chatRecord = chatRecords.get(i);
            if (MessageManager.getInstance().isSessionBlocked(chatRecord)) {
                // Changes the caller's list, which must therefore support removal. Pass a copy if
                // the original must keep its blocked entries.
                chatRecords.remove(chatRecord);
            }
        }
        return chatRecords;
    }

    public static List<UserDetail> filterBlockedList(List<UserDetail> userDetails) {
        List<UserDetail> freshUserDetails = new ArrayList<>();
        for (UserDetail userDetail : userDetails) {
            if (!MessageManager.getInstance().isUserBlocked(userDetail.Id)) {
                freshUserDetails.add(userDetail);
            }
        }
        return freshUserDetails;
    }
}
