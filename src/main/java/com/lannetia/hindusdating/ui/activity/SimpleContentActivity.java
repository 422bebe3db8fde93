package com.lannetia.hindusdating.ui.activity;

import android.os.Bundle;

import com.lannetia.cecommon.base.BaseActivity;

/**
 * Activity with no behavior of its own beyond its base class.
 */
public class SimpleContentActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
