/*
 * Binding for LoginFragment's two text fields. The constructor fills edtUserId and edtPassword
 * from the layout by id and fails if either is missing; unbind sets both back to null and throws
 * if called a second time.
 */
package com.lannetia.hindusdating.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.edtUserId = Utils.findRequiredViewAsType(source, R.id.login_edt_id, "field 'edtUserId'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'edtPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUserId = null;
    target.edtPassword = null;
  }
}
