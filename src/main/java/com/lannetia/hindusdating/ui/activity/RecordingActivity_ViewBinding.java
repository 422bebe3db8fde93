/*
 * Binds RecordingActivity's eight view fields and routes clicks on the reset, save and cancel
 * views to resetRecording, saveRecording and finishAct. The three clickable views are also kept in
 * fields so unbind can detach their listeners. unbind then nulls every field and the target, and
 * throws if called a second time.
 */
package com.lannetia.hindusdating.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.AudioPlayerView;
import com.lannetia.hindusdating.in.R;

public class RecordingActivity_ViewBinding implements Unbinder {
    private RecordingActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View resetView;
    private View saveView;
    private View cancelView;

    public RecordingActivity_ViewBinding(RecordingActivity target, View source) {
        this.target = target;

        target.tvRecordingDuration = Utils.findRequiredViewAsType(source, R.id.record_act_tv_duration, "field 'tvRecordingDuration'", TextView.class);
        target.tvCenterFuncTip = Utils.findRequiredViewAsType(source, R.id.record_act_tv_center_text, "field 'tvCenterFuncTip'", TextView.class);
        target.ivPressBtn = Utils.findRequiredViewAsType(source, R.id.record_act_iv_press_btn, "field 'ivPressBtn'", ImageView.class);

        target.playerView = Utils.findRequiredViewAsType(source, R.id.record_act_iv_play, "field 'playerView'", AudioPlayerView.class);

        // findRequiredView throws with this description if the id is absent; castView then checks
        // the view's type for the field.
        View reset = Utils.findRequiredView(source, R.id.record_act_iv_reset, "field 'ivReset' and method 'resetRecording'");
        target.ivReset = Utils.castView(reset, R.id.record_act_iv_reset, "field 'ivReset'", ImageView.class);
        resetView = reset;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a double tap does not run resetRecording twice.
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.resetRecording();
            }
        });

        target.tvReset = Utils.findRequiredViewAsType(source, R.id.record_act_tv_reset, "field 'tvReset'", TextView.class);

        View save = Utils.findRequiredView(source, R.id.record_act_iv_save, "field 'ivSave' and method 'saveRecording'");
        target.ivSave = Utils.castView(save, R.id.record_act_iv_save, "field 'ivSave'", ImageView.class);
        saveView = save;
        // Same pattern as reset: debounced clicks call saveRecording.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.saveRecording();
            }
        });

        target.tvSave = Utils.findRequiredViewAsType(source, R.id.record_act_tv_save, "field 'tvSave'", TextView.class);

        // Cancel has no field binding, only the click handler, so target gets no view here.
        View cancel = Utils.findRequiredView(source, R.id.record_act_iv_cancel, "method 'finishAct'");
        cancelView = cancel;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.finishAct();
            }
        });
    }

    @Override
    public void unbind() {
        RecordingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecordingDuration = null;
        target.tvCenterFuncTip = null;
        target.ivPressBtn = null;

        target.playerView = null;
        target.ivReset = null;
        target.tvReset = null;
        target.ivSave = null;
        target.tvSave = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // into the destroyed activity.
        resetView.setOnClickListener(null); resetView = null;
        saveView.setOnClickListener(null); saveView = null;
        cancelView.setOnClickListener(null); cancelView = null;
    }
}
