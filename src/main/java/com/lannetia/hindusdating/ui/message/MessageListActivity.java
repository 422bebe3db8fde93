package com.lannetia.hindusdating.ui.message;

import android.content.Intent;

import com.lannetia.cecommon.adapter.ChatAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.ui.activity.base.ChatActivityBase;
import com.lannetia.hindusdating.NavigationIntents;

import java.util.Collections;

/**
 * One-to-one chat with the user given in EXTRA_USER_ID.
 */
public class MessageListActivity extends ChatActivityBase {

    /**
     * The chat adapter sends VIP prompts and profile taps to this app's screens.
     */
    @Override
    protected ChatAdapter createAdapter(BaseActivity baseActivity, UserDetail peerUser) {
        return new ChatAdapter(baseActivity, peerUser) {
            @Override
            protected void onVipRequired() {
                // Private photos open from diamond VIP up, so the top level is offered.
                startActivity(NavigationIntents.createTopVipIntent(MessageListActivity.this));
            }

            @Override
            protected void onProfileClicked(UserDetail userDetail) {
                // The profile screen gets a one-user list and starts at index 0.
                startActivity(NavigationIntents.createUserProfilesIntent(MessageListActivity.this, 0, Collections.singletonList(userDetail)));
            }
        };
    }

    @Override
    protected void sendMessage(CoreEnums.MessageContentType contentType) {
        // Every locked type opens with the message VIP, so all of them lead to its purchase.
        startActivity(NavigationIntents.createMessageVipIntent(this));
    }

    @Override
    protected void showQuestionPicker() {
        // On RESULT_OK the base class sends the questions that were just saved.
        startActivityForResult(new Intent(this, MessageQuestionActivity.class), REQUEST_MULTI_QUESTION_ANSWER);
    }
}
