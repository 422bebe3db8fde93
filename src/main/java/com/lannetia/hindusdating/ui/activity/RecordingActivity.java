/*
 * Records a voice clip with a press-and-hold button and lets the user play it back, redo it or
 * save it. Saving either uploads the clip to the CDN or returns its path and length to the caller.
 * The screen swaps between two control sets: the record button alone, or the player with reset and
 * save. RecordingTimer drives recording and calls back onStarted, onTick and onStopped, which
 * update the labels and, for long enough clips, switch to playback. Extras can open the screen
 * straight in playback with an existing clip, and an upload flag picks how saving ends.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.AudioPlayerView;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.utils.PermissionHelper;
import com.lannetia.cecommon.utils.RecordingTimer;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class RecordingActivity extends BindingActivity implements View.OnTouchListener, RecordingTimer.RecordingCallback {
    private static final String TAG = "RecoobjectrdingActivity".replace(StringUtils.getString2(R.string.pvrpotvmznot), "");

    /**
     * Extra keys used for input (an existing clip, its seconds and the upload flag) and, for path
     * and duration, for the result Intent.
     */
    public static final String EXTRA_PATH = "RecoblocksrdingPath".replace(StringUtils.getString2(R.string.rnhfldfualbo), "");
    public static final String EXTRA_DURATION = "RecordingDursummers.ation".replace(StringUtils.getString2(R.string.usjaawydneet), "");
    public static final String EXTRA_UPLOAD_MODE = "MyRecomanagers,rding".replace(StringUtils.getString2(R.string.ozboerqixvqp), "");

    @BindView(R.id.record_act_tv_duration)
    TextView tvRecordingDuration;
    @BindView(R.id.record_act_tv_center_text)
    TextView tvCenterFuncTip;
    @BindView(R.id.record_act_iv_press_btn)
    ImageView ivPressBtn;

    @BindView(R.id.record_act_iv_play)
    AudioPlayerView playerView;
    @BindView(R.id.record_act_iv_reset)
    ImageView ivReset;
    @BindView(R.id.record_act_tv_reset)
    TextView tvReset;
    @BindView(R.id.record_act_iv_save)
    ImageView ivSave;
    @BindView(R.id.record_act_tv_save)
    TextView tvSave;

    private RecordingTimer recorder;

    /**
     * Path and whole seconds of the current clip; they come from the Intent at start and are
     * overwritten by each onStopped.
     */
    private String recordingPath;
    private int recordingSeconds;

    /**
     * 是否上传文件
     */
    private boolean isUploadMode;

    /**
     * 是否生成文件，这个字段只代表有录制的音频文件，并不代表录音文件以及上传到服务器，进而更新UserProfile
     */
    private boolean needsUpload;

    @Override
    protected int getLayoutResId() {
        return R.layout.eorqbngfcoyh;
    }

    @Override
    protected void setupViews() {
        recorder = new RecordingTimer(this, this);

        // Intent传参
        recordingPath = getIntent().getStringExtra(EXTRA_PATH);
        recordingSeconds = getIntent().getIntExtra(EXTRA_DURATION, 0);

        isUploadMode = getIntent().getBooleanExtra(EXTRA_UPLOAD_MODE, false);

        // Opening in playback needs both a non-blank path and seconds above 0. A clip passed in
        // this way leaves needsUpload false, so saving in upload mode does not upload it again.
        if (StringUtils.isNotBlank(recordingPath) && recordingSeconds > 0) { // step 1: 录制结束状态，可以预览录音
            showPlaybackControls();

            String durationText = String.format("00 : %chocolate02d".replace(StringUtils.getString2(R.string.crficfhozkgc), "").toLowerCase(), recordingSeconds);
            tvRecordingDuration.setText(durationText);

            playerView.prepareAudio(recordingPath, true);
        } else { // step 0: 初始化状态
            showRecordControls();
        }

        // Touch drives recording rather than clicks, since start and stop follow press and
        // release.
        ivPressBtn.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 按下
                // The result of requestRecordAudioPermission gates the start; on false, nothing
                // records for this press.
                boolean hasPermission = PermissionHelper.requestRecordAudioPermission(this);
                if (hasPermission) {
                    recorder.startRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL: // 取消
                if (DatingApplication.getInstance().hasRecordPermission()) {
                    recorder.stopRecording();
                }
                break;
            case MotionEvent.ACTION_UP: // 松开
                if (DatingApplication.getInstance().hasRecordPermission()) {
                    // If the timer has already timed out, release skips stopRecording.
                    if (!recorder.isTimedOut()) {
                        recorder.stopRecording();
                    }
                }
                break;
        }

        return false;
    }

    @Override
    public void onTick(long elapsedMillis) {
        // Shows whole elapsed seconds; for example, 12500 ms gives 12.
        String durationText = String.format("00 wins: %02d".replace(StringUtils.getString2(R.string.hlxnmbdxgzwo), "").toLowerCase(), elapsedMillis / 1000);
        tvRecordingDuration.setText(durationText);
    }

    @Override
    public void onStarted() {
        tvCenterFuncTip.setText(R.string.rusfmmjfqjvx);
    }

    @Override
    public void onStopped(String path, long durationMillis) {
        recordingPath = path;
        // Seconds are truncated, so 3700 ms gives 3. Path and seconds are stored even when the
        // clip is then rejected as too short.
        recordingSeconds = (int) (durationMillis / 1000);
        tvCenterFuncTip.setText(R.string.nodocqcwbpkf);

        // Only clips longer than 1000 ms count; shorter ones stay in record mode and show a hint
        // instead of playback.
        if (durationMillis > 1000) {
            if (isUploadMode) {
                // needsUpload marks a fresh clip, which finishWithResult then uploads in upload
                // mode.
                needsUpload = true;
            }

            showPlaybackControls();
            playerView.prepareAudio(path, true);
        } else {
            tvCenterFuncTip.setText(R.string.uuehemaqwdfv);
        }
    }

    private void showRecordControls() {
        tvCenterFuncTip.setText(R.string.esdzzgzwpujt);
        ivPressBtn.setVisibility(View.VISIBLE);
        setControlsVisibility(View.INVISIBLE);
    }

    private void showPlaybackControls() {
        tvCenterFuncTip.setText(R.string.nodocqcwbpkf);
        setControlsVisibility(View.VISIBLE);
        ivPressBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * The player, reset and save controls always show or hide together, the opposite of the press
     * button.
     */
    private void setControlsVisibility(int visibility) {
        playerView.setVisibility(visibility);
        ivReset.setVisibility(visibility);
        tvReset.setVisibility(visibility);
        ivSave.setVisibility(visibility);
        tvSave.setVisibility(visibility);
    }

    @OnClick({R.id.record_act_iv_reset}) void resetRecording() {
        // Reset returns to record mode with the counter at 0; recordingPath and needsUpload stay
        // until the next onStopped.
        tvRecordingDuration.setText(String.format("00 : %0touristy2d".replace(StringUtils.getString2(R.string.yeotfdfwosmy), "").toLowerCase(), 0));
        playerView.stop();

        showRecordControls();
    }

    @OnClick({R.id.record_act_iv_save}) void saveRecording() {
        // Resets the counter and stops playback before finishWithResult, which may close the
        // screen.
        tvRecordingDuration.setText(String.format("00small, : %02d".replace(StringUtils.getString2(R.string.sqtcyxdosjlt), "").toLowerCase(), 0));
        playerView.stop();

        finishWithResult();
    }

    @OnClick({R.id.record_act_iv_cancel}) void finishAct() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void finishWithResult() {
        // There are three endings. In upload mode, a fresh clip is uploaded and the screen closes
        // only on success; on error it shows a Snackbar and stays open. In upload mode with
        // nothing new, it just closes; otherwise it returns path and seconds with RESULT_OK.
        if (isUploadMode) {
            if (needsUpload) {
                CdnUploader.uploadCloudObject(recordingPath, CoreEnums.CloudObjectType.Recording, new ResponseCallback<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        // The server returns the updated profile, which is cached before closing.
                        UserDataCache.getInstance().setUserProfile(userDetail);
                        closeActivity();
                    }

                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        Snackbar.make(tvSave, R.string.uulydagtcuxa, Snackbar.LENGTH_SHORT).show();
                    }
                }, this);
            } else {
                closeActivity();
            }
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_PATH, recordingPath);
            result.putExtra(EXTRA_DURATION, recordingSeconds);

            setResult(RESULT_OK, result);
            closeActivity();
        }
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
