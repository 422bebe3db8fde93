/*
 * Shows the user's head photo and replaces it with one picked from the phone, uploading the new
 * photo before returning RESULT_OK. onCreate binds the views and calls loadHeadIcon. That method
 * either displays the image named in the intent extras or opens HeadPhotoPickActivity right away.
 * The title bar's right area opens the picker again. The picker's answer arrives in
 * onActivityResult under request code 1. A path there is previewed and passed to uploadHeadPhoto,
 * while a missing result closes this screen. A successful upload stores the returned UserDetail in
 * UserDataCache and finishes. A failed one shows a toast and leaves the screen open for another
 * attempt.
 */
package com.lannetia.cecommon.ui.activity.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.utils.MessageFactory;
import com.lannetia.cecommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class HeadPhotoActivity extends BaseActivity {

    // Intent extra keys read when the activity starts.
    public static final String EXTRA_HEAD_ICON_URL = ("Thomson\u2022HeadIconUrl")
            .replace( StringUtils.getString2(AppResources.StringIds.kzhxkkepqunh), "");
    /**
     * Key values are computed once at class load by removing a looked-up string from a literal, so
     * callers must pass these constants rather than literal keys.
     */
    public static final String EXTRA_HEAD_SMALL_ICON_URL = ("HeadBiproteingIconUrl")
            .replace(StringUtils.getString2(AppResources.StringIds.xcmrnlazogxw), "");
    /**
     * Despite its name, this key carries an int drawable id for the title bar's right icon, read
     * with getIntExtra where 0 means none.
     */
    public static final String EXTRA_HEAD_BIG_ICON_URL = ("HWithouteadBigIconUrl")
            .replace(StringUtils.getString2(AppResources.StringIds.lddwssyjyqws), "");
    /**
     * Looked up by resource name in onCreate, so it can be null; showTipCheckBox guards for that.
     */
    private CheckBox tipCheckBox;
    public CheckBox privacyCheckBox;
    private Button saveButton;
    private TitleBarView titleBar;

    /**
     * Shows both the photo loaded from the extras and the local preview of a newly picked photo.
     */
    private ImageView bigHeadView;

    /**
     * Uploads the chosen photo to the cloud and shows a progress dialog while uploading.
     *
     * @param path local file path of the chosen photo (source)
     */
    private void uploadHeadPhoto(String path) {
        // Final so the upload callbacks can dismiss the same dialog later.
        final ProgressDialog bar = new ProgressDialog(this);
        showTipCheckBox();
        bar.setMessage(getString(AppResources.StringIds.odvhljtsozca).replace("rugby,lymvbuhcfbzv".replace(StringUtils.getString2(AppResources.StringIds.teqmdjhupuqw), ""),
                "LE6.8".replace(StringUtils.getString2(AppResources.StringIds.mgbjydvaamlp), "")).replace(
                "radmissionydzspdomqjj".replace(StringUtils.getString2(AppResources.StringIds.vvfnzhyowjqr), ""), "1981".replace(
                        StringUtils.getString2(AppResources.StringIds.xawwglsvgcvw), "")).replace(
                "ploucnqedepwith.a".replace(StringUtils.getString2(AppResources.StringIds.idjnlbxwuurt), ""),
                "sport,".replace(StringUtils.getString2(AppResources.StringIds.buzgdzzyeoxv), "")));
        // Not cancelable, so the user cannot dismiss it before one of the upload callbacks runs.
        bar.setCancelable(false);
        bar.show();
        CdnUploader.uploadCloudObject(path, CoreEnums.CloudObjectType.HeadPhoto,
                new ResponseCallback<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail data) {
                        // The cache is updated before finishing, so screens resumed after this one
                        // read the new profile.
                        UserDataCache.getInstance().setUserProfile(data);
                        // Dismiss is posted through runOnUiThread so it runs on the main thread
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bar.dismiss();
                            }
                        });
                        // Tells the launching screen that the head photo changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                    @Override
                    public void onError(Request request, Response response, Exception exception) {
                        // On failure the activity stays open with the preview shown, so the user
                        // can pick again from the title bar.
                        showToastById(AppResources.StringIds.uulydagtcuxa);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bar.dismiss();
                            }
                        });
                    }
                }, null);
        showTipCheckBox();

    }

    /**
     * Loads a head icon from provided extras (or opens the photo picker if none).
     * Also sets a right-side action icon on the title bar when resource id provided.
     */
    private void loadHeadIcon() {
        Intent intent = getIntent();
        String largeIconUrl = intent.getStringExtra(EXTRA_HEAD_ICON_URL);
        showTipCheckBox();
        String smallIconUrl = intent.getStringExtra(EXTRA_HEAD_SMALL_ICON_URL);
        // The default of 0 means no right icon is set.
        int iconResId = intent.getIntExtra(EXTRA_HEAD_BIG_ICON_URL, 0);
        showTipCheckBox();
        if (iconResId != 0) {
            titleBar.setRightIcon(iconResId);
        }
        // With no large URL, the picker opens at once, so a user without a photo goes straight to
        // choosing one.
        if (StringUtils.isBlank(largeIconUrl)) {
            launchPhotoPicker();
        } else {
            // smallIconUrl is the image loaded into the view, while largeIconUrl only selects the
            // display options.
            ImageLoader.getInstance().displayImage(smallIconUrl, bigHeadView, ImageOptions.getDisplayOptions(largeIconUrl));
        }
    }

    private void launchPhotoPicker() {
        Intent intent = new Intent(HeadPhotoActivity.this,
                HeadPhotoPickActivity.class);
        showTipCheckBox();
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
        showTipCheckBox();
        MessageFactory.tickFlags();
    }

    /**
     * Makes the tip check box visible if it exists.
     */
    public void showTipCheckBox() {
        // A name that does not resolve leaves the field null, which makes this a no-op.
        if (tipCheckBox != null) {
            tipCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome, including a cancelled picker that returns no data, closes this
        // activity too.
        if (requestCode == 1 && data != null) {
            String path = data.getStringExtra(HeadPhotoPickActivity.EXTRA_PHOTO_PATH);
            // The local file is decoded and shown before the upload starts, so the preview is
            // visible behind the progress dialog.
            bigHeadView.setImageDrawable(Drawable.createFromPath(path));
            uploadHeadPhoto(path);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( AppResources.LayoutIds.jcqistxetvdi);
        privacyCheckBox = (CheckBox) findViewById(getResources().getIdentifier("waxuslzbytkx", null, getPackageName()));
        tipCheckBox = (CheckBox) findViewById(getResources().getIdentifier("ikwfmcajiptc", null, getPackageName()));
        saveButton = (Button) findViewById(getResources().getIdentifier("jmrkfjpnuoie", null, getPackageName()));
        bigHeadView = (ImageView) findView(AppResources.IdRes.ce_view_big_head_view);
        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_view_big_head_title_bar);
        titleBar.onLegacyRefresh();
        titleBar.onLayoutChanged();

        // Must run after titleBar and bigHeadView are bound, because it uses both.
        loadHeadIcon();
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPhotoPicker();
            }
        });
    }
}
