/*
 * Reuses the image picking and cropping flow of PhotoSelectActivity, and uploads the finished
 * image as a private photo. The parent calls onImageReady with the final path. That shows a
 * progress dialog the user cannot cancel and starts a CdnUploader upload. On success the returned
 * user detail goes into UserDataCache, the application is marked active, and the screen finishes
 * with RESULT_OK. On error a toast appears and the screen stays open, so the user can pick and
 * upload again.
 */
package com.lannetia.cecommon.ui.activity.photo;

import android.app.ProgressDialog;

import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.ResponseCallback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * 上传私密照的流程界面
 */
public class PrivatePhotoUploadActivity extends PhotoSelectActivity {

    /**
     * Shadows the parent's tag so log lines name this class.
     */
    private static final String TAG = PrivatePhotoUploadActivity.class.getSimpleName();
    /**
     * Called by the parent once a crop or preview returns a path; each call opens its own dialog
     * and upload.
     */
    @Override
    protected void onImageReady(String path) {

        final ProgressDialog dialog = new ProgressDialog(this);
        // The message is a string resource with three literal substring replacements applied in
        // sequence.
        dialog.setMessage(
                getString(com.lannetia.cecommon.AppResources.StringIds.odvhljtsozca).
                        replace("lypowerful,mvbuhcfbzv".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.atgbsuzmgkqe), ""), "TyTN".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.dzubmoxhttsk), "")).
                        replace("rydzsp(withdomqjj".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.uxybylbrkpul), ""), "must".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.kdpxuyfcfrtu), "")).
                        replace("ploucnqedthatepa".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.uthhyzshwsfc), ""), "bluetooth".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.wuxhrlmjmsmu), ""))
        );
        // Not cancelable, so back presses cannot dismiss it; only the upload callbacks close it.
        dialog.setCancelable(false);
        dialog.show();

        // The upload type is PrivatePhoto, and the result is delivered to the callback below as a
        // UserDetail.
        CdnUploader.uploadCloudObject(path, CoreEnums.CloudObjectType.PrivatePhoto, new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail object) {
                // The cache is updated before the screen finishes, so screens shown next read the
                // new profile.
                UserDataCache.getInstance().setUserProfile(object);
                DatingApplication.getInstance().setActive(true);
                // Dismissal is posted with runOnUiThread, so it runs on the main thread whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                //返回上传照片成功
                setResult(RESULT_OK);
                // The caller learns of success only from RESULT_OK; no data intent is attached.
                finish();
            }

            @Override
            public void onError(Request request, Response response, Exception exception) {
                // No result is set on error, so the screen stays open and the user can select an
                // image again.
                showToastById(com.lannetia.cecommon.AppResources.StringIds.uulydagtcuxa);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        }, null);
    }

    @Override
    protected String getCenterTitle() {
        // The parent's onCreate puts this on the title bar because it is non-null; it is the
        // string resource after three literal substring replacements.
        return getString(com.lannetia.cecommon.AppResources.StringIds.efgzmntanoiv).
                replace("nqdhkwjuconduct.qsio".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.agempuedxlgh), ""), "species,".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.hteobsldpvwe), "")).
                replace("antvhbudget)zhgmvqw".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.hczkoacdfclf), ""), "subset".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.kbuvcibuleiy), "")).
                replace("ffeenergy.qkrpodwrl".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.vtkxmqkjtedi), ""), "Ottawa an".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.bmssvtmejxry), "")
                );
    }
}
