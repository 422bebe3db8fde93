/*
 * Binds MyDetailProfileFragment's two grid fields and six click handlers to views found in the
 * inflated layout, and undoes all of it in unbind. The constructor looks up each view by id,
 * writes the grids straight into the fragment's fields, and gives each clickable view a debouncing
 * listener that calls the matching fragment method. The clickable views are kept in fields so that
 * unbind can remove their listeners. The binder can be unbound only once, because unbind clears
 * target and throws if it is called again.
 */
package com.lannetia.hindusdating.ui.fragment.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.ExpandableGridView;
import com.lannetia.hindusdating.in.R;

public class MyDetailProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and the guard in unbind relies on this.
     */
    private MyDetailProfileFragment target;

    private View editProfileView;
    private View privateQuestionView;
    private View buyMessageVipView;
    private View buyTopVipView;
    private View recordView;
    private View settingView;

    /**
     * Butter Knife's findRequiredView and findRequiredViewAsType throw IllegalStateException,
     * naming the field or method from the message string, when an id is missing from source, so
     * every id here must exist in the layout.
     */
    public MyDetailProfileFragment_ViewBinding(final MyDetailProfileFragment target, View source) {
        this.target = target;

        View view;
        target.photosGridView = Utils.findRequiredViewAsType(source, R.id.my_frg_gv_photos, "field 'photosGridView'", ExpandableGridView.class);
        target.privatePhotosGridView = Utils.findRequiredViewAsType(source, R.id.my_frg_gv_private_photos, "field 'privatePhotosGridView'", ExpandableGridView.class);
        view = Utils.findRequiredView(source, R.id.my_frg_edit_profile, "method 'onEditProfileClick'");
        editProfileView = view;
        // DebouncingOnClickListener ignores a second tap that arrives too soon after the first, so
        // a quick double tap opens one screen instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditProfileClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_frg_private_question, "method 'onPrivateQuestionClick'");
        privateQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivateQuestionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_frg_buy_message_vip, "method 'buyMessageVip'");
        buyMessageVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyMessageVip();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_frg_buy_top_vip, "method 'buyTopVip'");
        buyTopVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyTopVip();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_frg_record, "method 'gotoRecordClick'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoRecordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_frg_setting, "method 'gotoSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoSetting();
            }
        });
    }

    @Override
    public void unbind() {
        MyDetailProfileFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The grid fields are nulled so the fragment holds no views after unbinding; any later use
        // of the grids would throw NullPointerException.
        target.photosGridView = null;
        target.privatePhotosGridView = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // back into the fragment.
        editProfileView.setOnClickListener(null);
        editProfileView = null;
        privateQuestionView.setOnClickListener(null);
        privateQuestionView = null;
        buyMessageVipView.setOnClickListener(null);
        buyMessageVipView = null;
        buyTopVipView.setOnClickListener(null);
        buyTopVipView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
