/*
 * Lets the user pick a new head photo and then saves it together with a set of compact profile
 * fields. setupViews builds one row per ProfileField, followed by a blank spacer. selectHead
 * starts HeadPhotoPickActivity, and onActivityResult keeps the returned path and shows the picture
 * in the panorama view. saveProfile shows a dialog until a path exists; otherwise uploadProfile
 * uploads the photo, broadcasts, and then sends the field updates. The screen closes once those
 * succeed or when nothing needed sending. The gyroscope observer is registered in onResume and
 * unregistered in onPause.
 */
package com.lannetia.hindusdating.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.cecommon.ui.activity.profile.HeadPhotoPickActivity;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.widget.ProfileBlankView;
import com.lannetia.cecommon.widget.ProfileField;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class EditProfileActivity extends BindingActivity implements View.OnClickListener {


    @BindView(R.id.fix_profile_act_piv)
    PanoramaImageView piv;
    @BindView(R.id.fix_profile_line_data_layout)
    LinearLayout contentLayout;

    /**
     * Feeds device tilt to piv. onResume and onPause dereference it, so it must exist before the
     * first resume.
     */
    private GyroscopeObserver gyroscopeObserver;
    /**
     * Stays null until a photo is returned. saveProfile refuses to upload without it.
     */
    private String imagePath;
    /**
     * The same ProfileField objects whose rows are shown in contentLayout are later passed to
     * updateProfileFields.
     */
    private List<ProfileField> infoItems;

    private void uploadProfile() {

        // The dialog cannot be cancelled, so it blocks taps until a callback dismisses it. Every
        // success, error and not-sent path below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.odvhljtsozca)
            .replace("lymvwastebuhcfbzv".replace(StringUtils.getString2(R.string.giyzbdcelqew),""),
                "SOVIET".replace(StringUtils.getString2(R.string.evcqpcepuids),""))
            .replace("rydzspdomqjjcut".replace(StringUtils.getString2(R.string.sftlkokatjrg),""),
                "medical".replace(StringUtils.getString2(R.string.jcqykxnnmsyb),""))
            .replace("ploucnqedepasaid.".replace(StringUtils.getString2(R.string.mkpreqbbocve),""),
                "1.0B6.2".replace(StringUtils.getString2(R.string.gvccpjiltdqx),"")));

        progressDialog.setCancelable(false);
        progressDialog.show();
        // The photo goes up first, and the fields are only sent after it succeeds, so a failed
        // upload saves nothing.
        CdnUploader.uploadCloudObject(imagePath, CoreEnums.CloudObjectType.HeadPhoto, new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail userDetail) {

                // uploadHeadAction is broadcast before the field update, so listeners hear about
                // the new photo even if the update then fails.
                Intent intent = new Intent(ImageOptions.uploadHeadAction);
                sendBroadcast(intent);

                boolean isSent = UserRequests.updateProfileFields(infoItems, new ResponseCallback<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        // The cache takes the profile returned by the server, and
                        // editProfileAction then tells listeners to reread it.
                        UserDataCache.getInstance().setUserProfile(userDetail);
                        Intent intent = new Intent(ImageOptions.editProfileAction);
                        sendBroadcast(intent);

                        progressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        // On a field error the screen stays open with the path kept. Saving again
                        // uploads the photo a second time.
                        Snackbar.make(piv, R.string.uulydagtcuxa,
                            Snackbar.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                },null);
                // With no changed field nothing is sent and no reply comes, so the profile
                // returned by the head upload is kept and the screen closes here.
                if (!isSent) {
                    UserDataCache.getInstance().setUserProfile(userDetail);
                    sendBroadcast(new Intent(ImageOptions.editProfileAction));
                    progressDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                // On an upload error nothing else is sent and the screen stays open, so the user
                // can press save again.
                Snackbar.make(piv, R.string.uulydagtcuxa,
                    Snackbar.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        },null);
    }

    @Override
    protected void setupViews() {
        gyroscopeObserver = new GyroscopeObserver();
        piv.setGyroscopeObserver(gyroscopeObserver);

        // Each field is followed by a spacer, so three fields give contentLayout six children.
        infoItems = ProfileField.createCompactFields(this);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        // The right title area routes to onClick, which closes the screen without saving.
        titleBarView.getRightAreaView().setOnClickListener(this);
        for (ProfileField item : infoItems) {
            contentLayout.addView(item.getLineItem());
            ProfileBlankView blankView = new ProfileBlankView(this);
            contentLayout.addView(blankView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data is accepted, whatever its request code. A cancelled pick
        // keeps the previous path.
        if (resultCode == RESULT_OK && data != null) {
            imagePath = data.getStringExtra(HeadPhotoPickActivity.EXTRA_PHOTO_PATH);
            Log.d("TdiversityAG".replace(StringUtils.getString2(R.string.rqaqpggdbjvy),""), "onActivityResult imagePathimpromptu: ".replace(StringUtils.getString2(R.string.mthkhwzsywyz),"")+imagePath);
            // The picked file is displayed in piv through ImageLoader.
            ImageLoader.getInstance().displayImage("file://(2.10".replace(StringUtils.getString2(R.string.mhldveytbrmj),"") + imagePath, piv);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's right area is handled; clicks from any other view are ignored.
            case R.id.ce_title_bar_right:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        gyroscopeObserver.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gyroscopeObserver.register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.opdkhcoighcb;
    }

    @OnClick(R.id.fix_profile_act_save_btn)
    void saveProfile() {
        // With no picked photo the user only gets an explanatory dialog, and nothing is uploaded.
        if (StringUtils.isBlank(imagePath)) {
            new MaterialDialog.Builder(this)
                .content(R.string.fochnwlcajaa)
                .positiveText(R.string.loqionrfegio)
                .show();
        } else {
            uploadProfile();
        }
    }

    @OnClick(R.id.fix_profile_act_select_head)
    void selectHead() {
        // The request code 0x1001 (4097) is not checked in onActivityResult.
        startActivityForResult(new Intent(this, HeadPhotoPickActivity.class), 0x1001);
    }
}
