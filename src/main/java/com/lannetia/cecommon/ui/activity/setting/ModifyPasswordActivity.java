/*
 * Lets the signed-in user change their password. onCreate shows the cached user id and current
 * password, then wires the confirm button to submitNewPassword. submitNewPassword checks the new
 * password on the device first: it must be at least six characters and match the confirmation.
 * Only then does it send the old and new values through UserRequests.changePassword. The cached
 * password is replaced, and the screen closed, only when the reply's result is not 1; a result of
 * 1 shows the server's message in a dialog instead.
 */
package com.lannetia.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.ApiResponse;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/***
 * [修改密码]
 *
 */

public class ModifyPasswordActivity extends BaseActivity {
	private static final String TAG = ModifyPasswordActivity.class.getSimpleName();

	private EditText confirmPasswordInput;
	private EditText newPasswordInput;
	/**
	 * Shared by both validation failures: each failure overwrites its text and makes it visible,
	 * and this class never hides it again.
	 */
	private TextView errorTip;

    protected void afterInit() {}
 	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_modify_password);

        // These views are looked up by resource name, so the fields may end up null; that is why
        // refreshButtons and refreshList return early on a null field.
        userListView = (ListView) findViewById(getResources().getIdentifier("aznzkupisleo", null, getPackageName()));
        settingListView = (ListView) findViewById(getResources().getIdentifier("diqrdzkauhtv", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("kbcrxunyytef", null, getPackageName()));

        TextView userId = (TextView) findView(AppResources.id.f_activity_modify_password_user_id);
        TextView password = (TextView) findView(AppResources.id.f_activity_modify_password_current_password);
        this.newPasswordInput = (EditText) findView(AppResources.id.modify_act_input_new_pwd);
        this.confirmPasswordInput = (EditText) findView(AppResources.id.modify_act_confirm_new_pwd);
        this.errorTip = (TextView) findViewById( AppResources.id.modify_act_pwd_error_tip);

        // The numeric id from the cache is shown as plain decimal text.
        userId.setText(String.valueOf(UserDataCache.getInstance().getUserId()));
        password.setText(UserDataCache.getInstance().getPassword());

        findView(AppResources.id.modify_act_pwd_config_btn)
                .setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitNewPassword();
					}
				});

        // afterInit is an empty hook here and runs only after the confirm listener is attached.
        afterInit();
    }

	/**
	 * Validates the two input fields, then issues the change request; only the first failing check
	 * is reported.
	 */
	private void submitNewPassword() {
		// The old password sent to the server comes from the cache, not from the text shown on
		// screen.
		final String oldPassword = UserDataCache.getInstance().getPassword();
		this.refreshList();
		final String newPassword = this.newPasswordInput.getText().toString();
		this.refreshList();
		final String confirmPassword = this.confirmPasswordInput.getText().toString();

		refreshButtons();
		// The length check runs first, so "abc" with a confirmation of "xyz" reports only "too
		// short". "abc123" against "abc124" passes the length check and reports "not match".
		if(newPassword.length() < 6) {
			this.errorTip.setText(AppResources.string.password_too_short);
			this.errorTip.setVisibility(View.VISIBLE);
		}else if(!newPassword.equals(confirmPassword)){
			this.errorTip.setText(AppResources.string.password_not_match);
			this.errorTip.setVisibility(View.VISIBLE);
		}else {
			UserRequests.changePassword(oldPassword, newPassword, new ResponseCallback<ApiResponse>() {
				@Override
				public void onSuccess(ApiResponse msg) {
					// A result of 1 is treated as a failure and shows the server's message; any
					// other value takes the success path.
					if (msg.result == 1) {
						showDialog(msg.msg, null, null);
					}else {
						// Updating the cache means a later change on this screen sends this value
						// as the old password.
						UserDataCache.getInstance().setPassword(newPassword);
						showToastById(AppResources.string.modify_password_success);
						ModifyPasswordActivity.this.finish();
					}
				}

				@Override
				public void onError(Request request, Response response, Exception ex) {
					// A transport or parse failure shows a fixed toast and leaves the cached
					// password and the screen unchanged.
					showToastById(AppResources.StringIds.fvoxoqywaxis);
				}
			}, ModifyPasswordActivity.this);
			// This runs right after the request is issued, before either callback has fired.
			this.refreshList();
		}
	}
	public ImageButton backButton;
	/**
	 * Does nothing when backButton is null. Otherwise it starts the button's animator, clears its
	 * activated state and clicks settingListView.
	 */
	public void refreshButtons() {
		if (backButton == null) return;
		backButton.animate();
		backButton.setActivated(false);
		settingListView.performClick();
	}
	private ListView settingListView;
	private ListView userListView;

	/**
	 * Invalidates userListView so it redraws; does nothing when that view was not found.
	 */
	public void refreshList() {
		if (userListView == null) return;
		userListView.invalidate();
	}
}
