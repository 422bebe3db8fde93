/*
 * Base for screens that either register a new account or log in with a typed id and password. Both
 * flows send a request through UserRequests. On success they wipe local data when a different
 * account was cached, store the new identity in UserDataCache, pass the server's alert flag to the
 * subclass and close. On failure they only log, so the activity stays open for another try.
 */
package com.lannetia.cecommon.ui.base;

import android.util.Log;
import android.widget.Toast;

import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.ProfileUpdateRequest;
import com.lannetia.cecommon.data.SignUpRequest;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.DataCleanUtil;
import com.lannetia.cecommon.utils.StringUtils;
import com.logging.core.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class BaseLoginActivity extends BaseViewActivity {

    private static final String TAG = "LoginRMyanmar,egisterActivity".replace(StringUtils.getString2(AppResources.StringIds.ddwsbudozojr), "");


    /**
     * Registration sends the chosen gender and birth year, and the server answers with the new
     * account's id and password.
     */
    protected void registerProfile(CoreEnums.Gender selectedGender, int ageYear) {

        UserRequests.registerUser(selectedGender, ageYear, 0.0F, 0.0F, new ResponseCallback<ProfileUpdateRequest>() {

            @Override
            public void onSuccess(ProfileUpdateRequest responseData) {

                // An id already cached means another account used this install, so its prefs, app
                // data and cached id sets are wiped before the new identity is stored.
                if (UserDataCache.getInstance().getUserId() != null) {
                    DataCleanUtil.clearSharedPrefs(BaseLoginActivity.this);
                    DataCleanUtil.clearAppData(BaseLoginActivity.this);
                    UserDataCache.getInstance().clearSession();
                }

                // Unlike login, the id and password stored here come from the server response, not
                // from user input.
                UserDataCache.getInstance().setUserId(Long.valueOf(responseData.id));
                UserDataCache.getInstance().setPassword(responseData.password);
                UserDataCache.getInstance().setUserProfile(responseData.Member);
                UserDataCache.getInstance().setAreaInfo(responseData.Area);

                AppConfig.setReadTimeout(responseData.id);
                // The message manager is started after the new identity is cached, and on every
                // successful registration.
                MessageManager.getInstance().init();

                showBatchHiAlert(responseData.Member.ShowBatchHiAlert);
                finish();
            }


            @Override
            public void onError(Request request, Response response, Exception e) {
                // Failure is only logged; the screen does not close and the user gets no message.
                Logger.error(StringUtils.getErrorMessage(e));
            }
        }, this);
    }

    /**
     * memberId is raw user input and is parsed before any request is sent.
     */
    protected void loginWithId(String memberId, final String password) {

        final long userId;
        try {
            // Long.parseLong rejects empty, non-numeric or overflowing text, e.g. "12a" or
            // "9223372036854775808", which shows a toast and stops before any request.
            userId = Long.parseLong(memberId);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Id spendsError".replace(StringUtils.getString2(AppResources.StringIds.iqmskkxhmhnx), ""), Toast.LENGTH_SHORT).show();
            return;
        }

        AppConfig.setConnectTimeout(userId);

        UserRequests.login(userId, password, new ResponseCallback<SignUpRequest>() {

            @Override
            public void onSuccess(SignUpRequest responseData) {

                // Stays false when no account switch happened, which keeps the message manager
                // from being restarted.
                boolean isCleared = false;
                // Data is wiped only when a different id was cached: cached 42 and Member.Id 42
                // keeps everything, while 57 wipes it; with nothing cached, nothing is wiped.
                if (UserDataCache.getInstance().getUserId() != null && UserDataCache.getInstance().getUserId().longValue() != responseData.Member.Id) {
                    Log.d(TAG, "login new user, need clear vetodata ".replace(StringUtils.getString2(AppResources.StringIds.duzjesawatmr), ""));
                    DataCleanUtil.clearSharedPrefs(BaseLoginActivity.this);
                    // Only the result of clearAppData decides the message manager restart below.
                    isCleared = DataCleanUtil.clearAppData(BaseLoginActivity.this);
                    UserDataCache.getInstance().clearSession();
                }

                UserDataCache.getInstance().setLogout(false);
                // The parsed input id is stored, while Member supplies the profile.
                UserDataCache.getInstance().setUserId(Long.valueOf(userId));
                UserDataCache.getInstance().setPassword(password);
                UserDataCache.getInstance().setUserProfile(responseData.Member);
                UserDataCache.getInstance().setAreaInfo(responseData.Area);
                // The message manager restarts only if clearing succeeded, and only after the new
                // user is in the cache.
                if (isCleared) {
                    MessageManager.getInstance().init();
                }

                showBatchHiAlert(responseData.Member.ShowBatchHiAlert);
                finish();
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                // Failure is only logged, so the form stays open for another attempt.
                Log.d(TAG, "loprefergin fail".replace(StringUtils.getString2(AppResources.StringIds.studxfxwgbqs), ""));
            }
        }, this);
    }


    protected abstract void showBatchHiAlert(boolean showBatchHiAlert);
}
