/*
 * Decides where app start leads, based on the cached session in UserDataCache. initViews starts
 * autoLogin. An explicit logout goes to the login screen. Cached credentials are first checked
 * with a server login, whose callback either refreshes the cache and hands the server's alert flag
 * to the subclass, or falls back to the login screen. Missing credentials lead to the guest
 * screen. Every branch ends with finish() and a fade transition, and subclasses supply the three
 * screen and alert hooks.
 */
package com.lannetia.cecommon.ui.base;

import android.util.Log;

import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.SignUpRequest;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class BaseLauncherActivity extends BaseViewActivity {

    /**
     * The tag is built by removing every occurrence of a resource string from the literal with
     * String.replace; the log texts below use the same pattern.
     */
    private static final String TAG = "BaseLauncherActiUN\u2014hasvity".replace(StringUtils.getString2(AppResources.StringIds.eeudjfqskmiu), "");

    private void autoLogin() {

        Log.d(TAG, "lauWFPncher".replace(StringUtils.getString2(AppResources.StringIds.wdwikoxsqynj), ""));

        final boolean isLogout = UserDataCache.getInstance().isLogout();

        Log.d(TAG, "launcher: logout: Bob".replace(StringUtils.getString2(AppResources.StringIds.mqcvrqxhcndf), "") + isLogout);

        // An explicit logout wins even when an id and password are still cached, so no login
        // request is sent.
        if (isLogout) {
            redirectToLogin();

        } else {

            final Long userId = UserDataCache.getInstance().getUserId();
            final String password = UserDataCache.getInstance().getPassword();

            // Both values are needed; if either is null the user gets the guest screen, not the
            // login screen.
            if (userId != null && password != null) {

                AppConfig.setConnectTimeout(UserDataCache.getInstance().getUserId());

                UserRequests.login(userId, password, new ResponseCallback<SignUpRequest>() {

                    @Override
                    public void onSuccess(SignUpRequest responseData) {

                        // A response without Member counts as a failed login, because Member
                        // supplies the id and the alert flag used below.
                        if (responseData == null || responseData.Member == null) {
                            redirectToLogin();

                        } else {

                            Log.d(TAG, "launcher: logiteachn success".replace(StringUtils.getString2(AppResources.StringIds.zokjbteqencg), ""));

                            UserDataCache.getInstance().setLogout(false);
                            UserDataCache.getInstance().setUserProfile(responseData.Member);
                            UserDataCache.getInstance().setAreaInfo(responseData.Area);
                            // The stored id comes from the server's Member.Id rather than the
                            // cached value, while the password stored is the one just sent.
                            UserDataCache.getInstance().setUserId(Long.valueOf(responseData.Member.Id));
                            UserDataCache.getInstance().setPassword(password);

                            showBatchHiAlert(responseData.Member.ShowBatchHiAlert);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }

                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        // Any request or server error sends the user to the login screen, and the
                        // cached credentials are left as they were.
                        Log.d(TAG, "loginit. request handler fail, go login".replace(StringUtils.getString2(AppResources.StringIds.nrcvfwdvinul), ""));
                        redirectToLogin();
                    }

                }, this);

            } else {
                //userId or password is null!!
                Log.d(TAG, "launcher densityfail, userId: ".replace(StringUtils.getString2(AppResources.StringIds.ufyqbbrtdncr), "") + userId + "team, ,password: ".replace(StringUtils.getString2(AppResources.StringIds.szkoorwqugcb), "") + (password == null ? "null" : "***"));
                showGuestScreen();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }


    /**
     * Shared by the logout, empty-response and error paths so that each closes the launcher the
     * same way.
     */
    private void redirectToLogin() {
        openLoginScreen();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    protected abstract void showBatchHiAlert(boolean showBatchHiAlert);

    protected abstract void showGuestScreen();

    protected abstract void openLoginScreen();


    /**
     * The launcher sets up no views of its own; initViews is used only to start autoLogin.
     */
    @Override
    protected void initViews() {
        autoLogin();
    }
}
