/*
 * Login form that prefills the user id and password from UserDataCache when setupViews runs. It
 * hands the current text back through getUserId and getPassword for the host to submit.
 */
package com.lannetia.hindusdating.ui.fragment;

import android.content.Context;
import android.widget.EditText;

import butterknife.BindView;

import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;

public class LoginFragment extends BaseFragment {

    public static final String TAG = LoginFragment.class.getSimpleName();
    @BindView(R.id.login_edt_id) EditText edtUserId;
    @BindView(R.id.login_edt_password) EditText edtPassword;
    private FragmentListener listener;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hhgusxtbqiiv;
    }

    @Override
    public void setupViews() {
        // An id of 0 counts as no saved user, so the field is left as the layout defines it
        // instead of showing "0".
        if (UserDataCache.getInstance().getUserProfile() != null && UserDataCache.getInstance().getUserProfile().Id != 0) {
            edtUserId.setText(String.valueOf(UserDataCache.getInstance().getUserProfile().Id));
        }

        // A blank stored password is skipped, leaving the field as the layout defines it.
        if (!StringUtils.isBlank(UserDataCache.getInstance().getPassword())) {
            edtPassword.setText(UserDataCache.getInstance().getPassword());
        }
    }

    /**
     * Returns the raw field text unchecked and untrimmed, and works only while the view is bound,
     * since unbind nulls edtUserId.
     */
    public String getUserId() {
        return edtUserId.getText().toString();
    }

    public String getPassword() {
        return edtPassword.getText().toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host implementing FragmentListener is accepted here, and onDetach drops the
        // reference again.
        if (context instanceof FragmentListener) {
            this.listener = (FragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
