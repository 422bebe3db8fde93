/*
 * Reuses the cecommon base EditProfileActivity, not the one in this package, and adds nothing.
 */
package com.lannetia.hindusdating.ui.activity;

import android.os.Bundle;

public class SimpleContentActivity extends com.lannetia.cecommon.ui.base.EditProfileActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
