/*
 * Connects EditBodyShowActivity's views and click handlers. The constructor writes each looked-up
 * view into the target's fields and attaches debounced listeners that call the target's three
 * @OnClick methods. It keeps the clickable views so unbind can detach those listeners. unbind
 * works once; because it clears target first, a second call throws.
 */
package com.lannetia.hindusdating.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.hindusdating.in.R;

/**
 * Binds EditBodyShowActivity's fields and click handlers from the root view and clears them again
 * in unbind().
 */
public class EditBodyShowActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null means the bindings were cleared.
     */
    private EditBodyShowActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View _content;
    private View _hasRecording;
    private View _addRecording;

    public EditBodyShowActivity_ViewBinding(final EditBodyShowActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.pivPhoto = Utils.findRequiredViewAsType(source, R.id.edit_bodyshow_act_piv, "field 'pivPhoto'", PanoramaImageView.class);

        // The lookup and the cast are split because the same view serves both as a field and as a
        // click source.
        View view = Utils.findRequiredView(source, R.id.edit_bs_act_tv_content, "field 'tvContent' and method 'jumpToInputContent'");
        target.tvContent = Utils.castView(view, R.id.edit_bs_act_tv_content, "field 'tvContent'", TextView.class);
        _content = view;
        // The debouncing listener drops rapid repeat clicks, so the handler runs once per tap.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToInputContent();
            }
        });

        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);

        view = Utils.findRequiredView(source, R.id.edit_bs_act_iv_has_recording, "field 'icRecorded' and method 'jumpToRecordingWithRecording'");
        target.icRecorded = Utils.castView(view, R.id.edit_bs_act_iv_has_recording, "field 'icRecorded'", ImageView.class);
        _hasRecording = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToRecordingWithRecording();
            }
        });

        view = Utils.findRequiredView(source, R.id.edit_bs_act_tv_add_recording, "field 'tvRecord' and method 'jumpToRecording'");
        target.tvRecord = Utils.castView(view, R.id.edit_bs_act_tv_add_recording, "field 'tvRecord'", TextView.class);
        _addRecording = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToRecording();
            }
        });
    }

    @Override
    public void unbind() {

        // A local copy lets target be cleared before the fields are nulled.
        EditBodyShowActivity editBodyShowActivity = target;
        if (editBodyShowActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a repeated unbind hits the exception above.
        target = null;

        editBodyShowActivity.pivPhoto = null;
        editBodyShowActivity.tvContent = null;
        editBodyShowActivity.titleBarView = null;
        editBodyShowActivity.icRecorded = null;
        editBodyShowActivity.tvRecord = null;

        // Removing the listeners drops the anonymous listeners, and with them the views'
        // references to the activity.
        _content.setOnClickListener(null);
        _content = null;
        _hasRecording.setOnClickListener(null);
        _hasRecording = null;
        _addRecording.setOnClickListener(null);
        _addRecording = null;
    }
}
