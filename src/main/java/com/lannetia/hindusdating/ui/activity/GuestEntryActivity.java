/*
 * Sends the launcher's routing decisions to this app's screens. The batch-hi path goes to
 * MainActivity. Both the guest path and the login path go to LoginRegisterActivity; only the login
 * path sets EXTRA_SHOW_REGISTER.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.Intent;

import com.lannetia.cecommon.ui.base.BaseActivity;
import com.lannetia.cecommon.ui.base.BaseLauncherActivity;
import com.lannetia.hindusdating.in.R;

public class GuestEntryActivity extends BaseLauncherActivity {
    @Override
    protected void showBatchHiAlert(boolean bHi) {

        Intent mainIntent = new Intent(this, MainActivity.class);
        // The flag is passed through unchanged for MainActivity to read.
        mainIntent.putExtra(BaseActivity.EXTRA_SHOW_BATCH_HI, bHi);
        startActivity(mainIntent);
    }

    @Override
    protected void showGuestScreen() {
        startActivity(new Intent(this, LoginRegisterActivity.class));
    }

    @Override
    protected void openLoginScreen() {

        Intent registerIntent = new Intent(this, LoginRegisterActivity.class);
        // Setting EXTRA_SHOW_REGISTER to true makes LoginRegisterActivity start on its login
        // fragment; showGuestScreen leaves it at the false default.
        registerIntent.putExtra(LoginRegisterActivity.EXTRA_SHOW_REGISTER, true);
        startActivity(registerIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wctubeldkini;
    }
}
