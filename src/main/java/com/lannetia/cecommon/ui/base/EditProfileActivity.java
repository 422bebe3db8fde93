/*
 * Profile editing screen. initViews builds one ProfileField per basic and contact field and lays
 * their rows into the content layout with spacers and a contact section header. Tapping the title
 * bar's right area sends all fields through UserRequests.updateProfileFields. On success the
 * returned profile is cached, ImageOptions.editProfileAction is broadcast, RESULT_OK is set and
 * the screen closes. An error or an unsent request also closes it, but without setting a result.
 */
package com.lannetia.cecommon.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.widget.ProfileBlankView;
import com.lannetia.cecommon.widget.ProfileField;
import com.lannetia.cecommon.widget.ProfileSectionHeader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends BaseViewActivity implements View.OnClickListener {

    /**
     * Holds the same ProfileField objects shown on screen, in display order, and is passed whole
     * to the update request.
     */
    private List<ProfileField> widgets;

    protected TitleBarView titleBar;
    private LinearLayout contentLayout;


    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutIds.mzhvjilboxnn;
    }


    @Override
    protected void initViews() {

        // The list must exist before addWidgets fills it; it is rebuilt empty each time initViews
        // runs.
        widgets = new ArrayList<>();

        titleBar = (TitleBarView) findViewById(AppResources.IdRes.edit_profile_act_title_bar_view);
        contentLayout = (LinearLayout) findViewById(AppResources.IdRes.edit_profile_act_content_layout);
        // The title bar's right area acts as the submit button.
        titleBar.getRightAreaView().setOnClickListener(this);

        addWidgets();
    }


    private void addWidgets() {

        List<ProfileField> basicWidgets = ProfileField.createBasicFields(this);
        List<ProfileField> contactWidgets = ProfileField.createContactFields(this);

        // Every basic field is followed by a spacer, including the last one, which separates it
        // from the contact header.
        for (ProfileField f : basicWidgets) {
            widgets.add(f);
            contentLayout.addView(f.getLineItem());
            contentLayout.addView(new ProfileBlankView(this));
        }

        ProfileSectionHeader contactHeader = new ProfileSectionHeader(this);
        contentLayout.addView(contactHeader);

        // An index loop lets the spacer be skipped after the last contact field: with three
        // fields, spacers follow fields 0 and 1 but not 2; an empty list adds only the header.
        for (int i = 0; i < contactWidgets.size(); i++) {
            ProfileField f = contactWidgets.get(i);
            widgets.add(f);
            contentLayout.addView(f.getLineItem());
            if (i < contactWidgets.size() - 1) {
                contentLayout.addView(new ProfileBlankView(this));
            }
        }
    }


    private void submitProfile() {

        // isSent reports whether a request was actually issued; the false case is handled below.
        boolean isSent = UserRequests.updateProfileFields(widgets, new ResponseCallback<UserDetail>() {

            @Override
            public void onSuccess(UserDetail userProfile) {
                // The cache is updated before the broadcast goes out.
                UserDataCache.getInstance().setUserProfile(userProfile);
                Intent intent = new Intent(ImageOptions.editProfileAction);
                sendBroadcast(intent);

                setResult(RESULT_OK);
                finish();
            }


            @Override
            public void onError(Request request, Response response, Exception e) {
                // Closing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
            }
        }, this);

        // When updateProfileFields reports it did not send, the screen closes at once, also
        // without a result.
        if (!isSent) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        submitProfile();
    }

}
