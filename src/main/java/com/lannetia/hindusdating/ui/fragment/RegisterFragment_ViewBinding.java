/*
 * Binding for RegisterFragment. The constructor finds the age picker and both gender images by id,
 * failing if any is missing, and routes image taps to onSelectMale and onSelectFemale through
 * debouncing listeners. unbind clears the three fields and both click listeners, and throws if the
 * binding was already cleared.
 */
package com.lannetia.hindusdating.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lannetia.hindusdating.in.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * The clicked views are kept apart from the fragment's fields so unbind can still remove their
   * listeners after nulling those fields.
   */
  private View maleView;

  private View femaleView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.agePickerView = Utils.findRequiredViewAsType(source, R.id.register_npv, "field 'agePickerView'", NumberPickerView.class);
    // One lookup serves both the field and the click handler, so the cast and the listener apply
    // to the same view.
    view = Utils.findRequiredView(source, R.id.register_iv_male, "field 'ivRegisterMale' and method 'onSelectMale'");
    target.ivRegisterMale = Utils.castView(view, R.id.register_iv_male, "field 'ivRegisterMale'", ImageView.class);
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_iv_female, "field 'ivRegisterFemale' and method 'onSelectFemale'");
    target.ivRegisterFemale = Utils.castView(view, R.id.register_iv_female, "field 'ivRegisterFemale'", ImageView.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFemale();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agePickerView = null;
    target.ivRegisterMale = null;
    target.ivRegisterFemale = null;

    // Removing the listeners stops the images from calling into the fragment after its fields are
    // null.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
  }
}
