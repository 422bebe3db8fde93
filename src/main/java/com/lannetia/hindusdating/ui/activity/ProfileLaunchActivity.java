/*
 * When the inherited heart-move screen reports a selected user, opens the user-profiles screen at
 * index 0 with a one-element list holding that user.
 */
package com.lannetia.hindusdating.ui.activity;

import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.ui.activity.base.AbstractHeartMoveActivity;
import com.lannetia.hindusdating.NavigationIntents;

import java.util.Collections;

public class ProfileLaunchActivity extends AbstractHeartMoveActivity {

    @Override
    public void onMoveSelected(UserDetail userDetail) {
        startActivity(NavigationIntents.createUserProfilesIntent(this, 0, Collections.singletonList(userDetail)));
    }
}
