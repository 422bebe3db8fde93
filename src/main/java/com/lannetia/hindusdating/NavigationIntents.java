/*
 * Builds the Intents that open the VIP purchase screen at a given level and the user detail screen
 * over a list of users. Both list builders use createIntent to set the start index. They then add
 * every user id in list order, plus the name and photo of the user at the start index.
 */
package com.lannetia.hindusdating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.hindusdating.ui.activity.BuyVipActivity;
import com.lannetia.hindusdating.ui.activity.UserDetailActivity;

import java.util.List;

public class NavigationIntents {

    /**
     *  Vip paywall
     */
    public static Intent createMessageVipIntent(Context context) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        // The level is sent as its val() number under the same extra key that createTopVipIntent
        // uses with a different level.
        intent.putExtra(BuyVipActivity.EXTRA_VIP_LEVEL, CoreEnums.VipLevel.MessageVip.val());
        return intent;
    }

    private static Intent createIntent(Context context, int startIndex) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_INDEX, startIndex);
        return intent;
    }

    /**
     * startIndex must be a valid index into profiles because it sets EXTRA_INDEX and also picks
     * the name and photo; an empty list fails at get. For example, three profiles with startIndex
     * 1 give ids [id0, id1, id2], index 1, and the second profile's name and photo.
     */
    public static Intent createUserProfilesIntent(Context context, int startIndex, List<UserDetail> profiles) {
        Intent intent = createIntent(context, startIndex);

        // The order of ids follows the list, which keeps EXTRA_INDEX pointing at the same
        // user.
        long[] idList = new long[profiles.size()];
        for(int i = 0; i < profiles.size(); ++i) {
            idList[i] = profiles.get(i).Id;
        }
        intent.putExtra(UserDetailActivity.EXTRA_USER_IDS, idList);

        // Name and photo go into a separate Bundle that putExtras merges next to the ids and index
        // already set.
        Bundle bundle = new Bundle();
        bundle.putString(UserDetailActivity.EXTRA_USER_NAME, profiles.get(startIndex).Name);
        bundle.putString(UserDetailActivity.EXTRA_HEAD_PHOTO, profiles.get(startIndex).IconUrl);

        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createTopVipIntent(Context context) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        intent.putExtra(BuyVipActivity.EXTRA_VIP_LEVEL, CoreEnums.VipLevel.TopVip.val());
        return intent;
    }

    /**
     * Builds the same extras as createUserProfilesIntent, taking id, name and photo from each
     * post's UserId, UserName and HeadIcon. A user with several posts appears once per post in the
     * id array.
     */
    public static Intent createUserSummariesIntent(Context context, int startIndex, List<BodyShowPost> summaries) {
        Intent intent = createIntent(context, startIndex);

        long[] idList = new long[summaries.size()];
        for(int i = 0; i < summaries.size(); ++i) {
            idList[i] = summaries.get(i).UserId;
        }
        intent.putExtra(UserDetailActivity.EXTRA_USER_IDS, idList);

        Bundle bundle = new Bundle();
        bundle.putString(UserDetailActivity.EXTRA_USER_NAME, summaries.get(startIndex).UserName);
        bundle.putString(UserDetailActivity.EXTRA_HEAD_PHOTO, summaries.get(startIndex).HeadIcon);

        intent.putExtras(bundle);
        return intent;
    }
}
