/*
 * Lets the user compose a body-show post from a photo picked earlier. The photo path arrives as an
 * intent extra and is shown in a panorama view. A gyroscope observer drives that view; it is
 * registered in onResume and unregistered in onPause. Tapping the text or recording views launches
 * TextInputActivity or RecordingActivity for a result, and onActivityResult stores the returned
 * text, recording path and duration in fields. The title bar's right button calls submitBodyShow,
 * which uploads everything through CdnUploader behind a progress dialog and finishes with
 * RESULT_OK on success.
 */
package com.lannetia.hindusdating.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.cecommon.ui.base.TextInputActivity;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.photo.PhotoSelectActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class EditBodyShowActivity extends BindingActivity implements View.OnClickListener {

    private static final String logTag = "PublishBodyshowActivitydevice,".replace(StringUtils.getString2(R.string.rnxkczefrmdf), "");

    @BindView(R.id.edit_bodyshow_act_piv)
    PanoramaImageView pivPhoto;

    @BindView(R.id.edit_bs_act_tv_content)
    TextView tvContent;

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.edit_bs_act_iv_has_recording)
    ImageView icRecorded;

    @BindView(R.id.edit_bs_act_tv_add_recording)
    TextView tvRecord;


    /**
     * Request codes that onActivityResult uses to tell a text result from a recording result.
     */
    public final int REQUEST_CONTENT = 1;

    public final int REQUEST_RECORDING = 2;

    /**
     * Photo path from the intent; it is used both to display the image and as the photo sent to
     * the upload.
     */
    private String photoId;
    private String contentText;
    /**
     * These stay null and 0 until RecordingActivity returns a result, and are passed to the upload
     * as they are.
     */
    private String recordingPath;
    private int recordingDuration;
    /**
     * Created in setupViews and registered only while the activity is resumed.
     */
    private GyroscopeObserver gyroObserver;

    {
        // Initial content text, which is uploaded if TextInputActivity never returns a result.
        contentText = "Pearson".replace(StringUtils.getString2(R.string.iodjbejuvxoq), "");
    }

    private void submitBodyShow() {

        final ProgressDialog progressDialog = new ProgressDialog(this);

        // The dialog message is a string resource with three substitutions applied in turn.
        String format = getString(R.string.odvhljtsozca)
                .replace("lymvbLowuhcfbzv".replace(StringUtils.getString2(R.string.itexwippnheh), ""),
                    "defeating".replace(StringUtils.getString2(R.string.ihuxlajdagca), ""))
                .replace("rGrantingydzspdomqjj".replace(StringUtils.getString2(R.string.kxookgwvybts), ""),
                    "favour".replace(StringUtils.getString2(R.string.pwlrrnwxriwa), ""))
                .replace("ploupatterns,cnqedepa".replace(StringUtils.getString2(R.string.yfbfkzwtwzlc), ""),
                    "Refuge,".replace(StringUtils.getString2(R.string.fkigetlzuncn), ""));
        progressDialog.setMessage(format);
        // Not cancelable, so only the upload callback can dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Sends the photo, the recording path, the text and the duration together in one request.
        CdnUploader.uploadBodyShow(photoId, recordingPath, contentText, recordingDuration, new ResponseCallback<List<BodyShowPost>>() {
            @Override
            public void onError(Request request, Response response, Exception exception) {
                Log.e(logTag, "Udesignedpload fail, error=".replace(StringUtils.getString2(R.string.svrdevajhlmb), "") + StringUtils.describeThrowable(exception));
                // Dialog changes are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });

                // A short failure message anchored on the photo view; the activity stays open so
                // the button can be pressed again.
                Snackbar.make(pivPhoto, R.string.uulydagtcuxa, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<BodyShowPost> bodyShows) {

                Log.d(logTag, "body show lengsport.th is:".replace(StringUtils.getString2(R.string.xjitvbsifpwu), "") + bodyShows.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                // Called right after posting the dismiss, so the screen closes once the upload
                // succeeds.
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        // RESULT_OK with no data tells the starting activity that the post was uploaded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.edit_bs_act_tv_content)
    void jumpToInputContent() {
        Intent i = new Intent(this, TextInputActivity.class);
        // The current text is passed under hintExtra, so the input screen receives what was
        // already entered.
        i.putExtra(TextInputActivity.hintExtra, tvContent.getText().toString());
        startActivityForResult(i, REQUEST_CONTENT);
    }

    @OnClick(R.id.edit_bs_act_tv_add_recording)
    void jumpToRecording() {
        // Starts a recording with no extras, unlike jumpToRecordingWithRecording.
        startActivityForResult(new Intent(this, RecordingActivity.class), REQUEST_RECORDING);
    }

    @OnClick(R.id.edit_bs_act_iv_has_recording)
    void jumpToRecordingWithRecording() {
        Intent i = new Intent(this, RecordingActivity.class);
        // Passes the existing recording's duration and path to RecordingActivity.
        i.putExtra(RecordingActivity.EXTRA_DURATION, recordingDuration);
        i.putExtra(RecordingActivity.EXTRA_PATH, recordingPath);
        startActivityForResult(i, REQUEST_RECORDING);
    }

    @Override
    protected void setupViews() {
        // The right area triggers the upload; onClick matches it by the ce_title_bar_right id.
        titleBarView.getRightAreaView().setOnClickListener(this);

        photoId = getIntent().getStringExtra(PhotoSelectActivity.EXTRA_RESULT_PATH);

        gyroObserver = new GyroscopeObserver();
        pivPhoto.setGyroscopeObserver(gyroObserver);

        // Builds the loader URI by joining a prefix with the photo path.
        ImageLoader.getInstance().displayImage("file:books//".replace(StringUtils.getString2(R.string.fzzhjsdvxrdp), "") + photoId, pivPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the previous values are kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONTENT: {
                    // Null data leaves the content text unchanged.
                    if (data != null) {
                        contentText = data.getStringExtra(TextInputActivity.resultExtra);
                        tvContent.setText(contentText);
                    }
                    break;
                }

                case REQUEST_RECORDING: {
                    if (data != null) {
                        // Swaps the add label for the has-recording icon, so later taps go to
                        // jumpToRecordingWithRecording; INVISIBLE keeps the label's layout space.
                        icRecorded.setVisibility(View.VISIBLE);
                        tvRecord.setVisibility(View.INVISIBLE);
                        recordingPath = data.getStringExtra(RecordingActivity.EXTRA_PATH);
                        // A missing duration extra reads as 0.
                        recordingDuration = data.getIntExtra(RecordingActivity.EXTRA_DURATION, 0);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 提交上传 body show
            case R.id.ce_title_bar_right: {

                submitBodyShow();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sensor updates are received only while the screen is in the foreground.
        gyroObserver.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gyroObserver.register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wmqiqjxmorvy;
    }
}
