/*
 * Subclasses the common behavior-list activity only to supply its adapter, turning the adapter's
 * two callbacks into navigation within this app.
 */
package com.lannetia.hindusdating.ui.message;

import com.lannetia.cecommon.adapter.ChatMessageAdapter;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.CoreEnums.MessageBehaviorType;
import com.lannetia.hindusdating.NavigationIntents;

import java.util.Collections;

/**
 * Visitors or mutual loves: a contact opens the profile, a row that needs diamond VIP the VIP
 * screen.
 */
public class MessageBehaviorActivity extends com.lannetia.cecommon.ui.activity.base.MessageBehaviorActivity {

    @Override
    protected ChatMessageAdapter createAdapter(MessageBehaviorType val) {
        return new ChatMessageAdapter(this, val) {
            @Override
            protected void onContactChosen(long userId) {
                // The user is looked up in MessageManager by id and passed as a one-item list with
                // index 0, so the profile screen opens on that user.
                activity.startActivity(NavigationIntents.createUserProfilesIntent(activity, 0,
                        Collections.singletonList(MessageManager.getInstance().findUser(userId))));
            }

            @Override
            protected void onVipRequired() {
                activity.startActivity(NavigationIntents.createTopVipIntent(activity));
            }
        };
    }
}
