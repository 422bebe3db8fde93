/*
 * Configures the shared settings screen for this app. The title bar is left as the base class
 * builds it, and LoginRegisterActivity is what getTargetActivity returns. The change-password and
 * about entries each open a shared screen.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.Intent;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.ui.activity.setting.ModifyPasswordActivity;
import com.lannetia.cecommon.ui.activity.setting.SettingActivity;
import com.lannetia.cecommon.ui.activity.setting.TermsActivity;

public class AccountSettingsActivity extends SettingActivity {

    @Override
    protected void setupTitleBar(TitleBarView titleBarView) {

    }

    @Override
    protected Class<?> getTargetActivity() {
        return LoginRegisterActivity.class;
    }

    @Override
    protected void onModifyPasswordClick() {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    @Override
    protected void onAboutClick() {

        // The about entry opens TermsActivity rather than a separate about screen.
        startActivity(new Intent(this, TermsActivity.class));
    }
}
