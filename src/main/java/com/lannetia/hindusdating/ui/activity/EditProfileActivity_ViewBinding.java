/*
 * Binds piv and contentLayout on EditProfileActivity. It also wires the select-head and save
 * views, through debouncing listeners, to selectHead and saveProfile. Those two clickable views
 * are kept here only so unbind can detach their listeners. unbind clears the fields and listeners
 * and may run only once.
 */
package com.lannetia.hindusdating.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.hindusdating.in.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View selectHeadView;

  private View saveProfileView;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.piv = Utils.findRequiredViewAsType(source, R.id.fix_profile_act_piv, "field 'piv'", PanoramaImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fix_profile_line_data_layout, "field 'contentLayout'", LinearLayout.class);
    // This view has no field on the activity; it is only a click source.
    view = Utils.findRequiredView(source, R.id.fix_profile_act_select_head, "method 'selectHead'");
    selectHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_profile_act_save_btn, "method 'saveProfile'");
    saveProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveProfile();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.piv = null;
    target.contentLayout = null;

    // Detaching the listeners drops their references to the activity.
    selectHeadView.setOnClickListener(null);
    selectHeadView = null;
    saveProfileView.setOnClickListener(null);
    saveProfileView = null;
  }
}
