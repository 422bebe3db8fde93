/*
 * An abstract login screen, where subclasses choose the navigation targets and set up the title
 * bar. onCreate prefills the id and password fields from UserDataCache. When the launch intent
 * asks for it, onCreate also makes the title bar's left area finish the screen and navigate.
 * onLoginButtonClick parses the numeric id and sends the login request. On success it wipes local
 * data if a different user was signed in, stores the new session in UserDataCache, closes the
 * other tracked activities and navigates on.
 */
package com.lannetia.cecommon.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.ChatMessageManager;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.SignUpRequest;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.DataCleanUtil;
import com.lannetia.cecommon.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Intent extra key. When it is true, tapping the title bar's left area finishes this screen
	 * and calls navigateTo(2).
	 */
	public static final String EXTRA_FINISH_ON_CLICK =
            "FromExTordit"
                    .replace(StringUtils.getString2(AppResources.StringIds.uisiqwbrjvet) ,"");
	public ScrollView scrollView;
	public TextView messageView;
	public CalendarView calendarView;
	private GridView gridView;
	private ImageButton backButton;
	private EditText passwordInput;
	private EditText idInput;

    /**
     * Set from the id field on each login attempt, so the success callback stores the id that was
     * actually sent.
     */
    private long memberId = 0;

	/**
	 * Receives a target number chosen by this class: 2 after the title bar's left area is tapped,
	 * and 3 after a successful login.
	 */
	protected abstract void navigateTo(int whereTo);

    protected abstract void setupTitleBar(TitleBarView titleBar);

    /**
     * Does nothing unless the back button was found in the layout.
     */
    public void resetLayout() {
		if (backButton != null) {
			scrollView.requestFocus();
			gridView.setBackgroundColor(57);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.tbnxszttpqsk);
		scrollView = (ScrollView) findViewById(getResources().getIdentifier("nmmobygxcjcs", null, getPackageName()));
		gridView = (GridView) findViewById(getResources().getIdentifier("xrfdgwinpivg", null, getPackageName()));
		backButton = (ImageButton) findViewById(getResources().getIdentifier("fqkshcvbwail", null, getPackageName()));
		messageView = (TextView) findViewById(getResources().getIdentifier("ljtkyuzsfvdy", null, getPackageName()));
		calendarView = (CalendarView) findViewById(getResources().getIdentifier("ncnkhtksirgk", null, getPackageName()));

        TitleBarView titleBar =(TitleBarView)findView(AppResources.ViewIds.f_login_activity_title_bar_view);

		passwordInput = (EditText) findViewById(AppResources.ViewIds.f_activity_login_password);
		idInput = (EditText) findViewById(AppResources.ViewIds.f_activity_login_id);

		// Defaults to false, so without the extra the title bar keeps only what setupTitleBar
		// gives it.
		boolean finishOnClick = getIntent().getBooleanExtra(EXTRA_FINISH_ON_CLICK, false);
		if(!StringUtils.isBlank(UserDataCache.getInstance().getPassword())){
			passwordInput.setText(UserDataCache.getInstance().getPassword());
		}

		// An id of 0 counts as no stored user, so the id field stays empty.
		if(UserDataCache.getInstance().getUserProfile() != null && UserDataCache.getInstance().getUserProfile().Id != 0){
            idInput.setText(String.valueOf(UserDataCache.getInstance().getUserProfile().Id));
        }
		if (finishOnClick) {
            titleBar.getLeftAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    navigateTo(2);
                }
            });
		}
		// Called last, so a subclass sees the listener set above and can replace it.
		setupTitleBar(titleBar);
	}

	/**
	 * Wired to the login button. An empty id, a non-numeric id or one outside long range shows a
	 * toast, and no request is sent. For example, "12345" becomes 12345L, while "12a" throws
	 * NumberFormatException.
	 */
	public void onLoginButtonClick(View view) {
		try {
            memberId = Long.parseLong(idInput.getText().toString());
        } catch (NumberFormatException e) {
			showToast("Id errorcondition" .replace(StringUtils.getString2(AppResources.StringIds.yoebrldnnewr),""));
			return;
		}
		AppConfig.setConnectTimeout(memberId);
		resetLayout();
        UserRequests.login(memberId, this.passwordInput.getText().toString(), new ResponseCallback<SignUpRequest>() {
			@Override
			public void onSuccess(SignUpRequest response) {
				// A different user logged in: wipe the previous user's local data
				if (UserDataCache.getInstance().getUserId() != null &&
						UserDataCache.getInstance().getUserId() != response.Member.Id) {
					Log.d(TAG, "logisaid.Onn no new user, need clear data "
                            .replace(StringUtils.getString2(AppResources.StringIds.brvayninfguy) ,""));

					UserDataCache.getInstance().clearLikes();
					ChatMessageManager.getInstance().reset();
					DataCleanUtil.clearSharedPrefs(LoginActivity.this);
					DataCleanUtil.clearAppData(LoginActivity.this);
					UserDataCache.getInstance().clearSession();
				}
                // Stores the id that was typed and sent. On a first login with no cached id, the
                // data wipe above is skipped.
                UserDataCache.getInstance().setUserId(memberId);
                UserDataCache.getInstance().setUserProfile(response.Member);
				UserDataCache.getInstance().setPassword(passwordInput.getText().toString());
				UserDataCache.getInstance().setAreaInfo(response.Area);
				UserDataCache.getInstance().setLogout(false);
				// Closes every tracked activity except LoginActivity. navigateTo(3) then opens the
				// next screen before this one finishes.
				DatingApplication.getInstance().getActivityTracker().finishAllExcept(LoginActivity.class);
				navigateTo(3);
                finish();

			}
			@Override
			public void onError(Request request, Response response, Exception e) {
				// On failure the entered values are kept, and only a short snackbar anchored to
				// the id field is shown.
				Snackbar.make(idInput, AppResources.StringIds.zeqqohmwmfrx, Snackbar.LENGTH_SHORT).show();
			}
		}, this);
	}
}
