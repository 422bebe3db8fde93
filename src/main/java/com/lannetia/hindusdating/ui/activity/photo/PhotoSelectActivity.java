/*
 * Extends the common photo picker so that a picked image is opened in EditBodyShowActivity with
 * its path. The picker itself closes with RESULT_OK once the editor returns RESULT_OK.
 */
package com.lannetia.hindusdating.ui.activity.photo;

import android.content.Intent;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.hindusdating.ui.activity.EditBodyShowActivity;

public class PhotoSelectActivity extends com.lannetia.cecommon.ui.activity.photo.PhotoSelectActivity {
    public final int requestCode = 1001;

    /**
     * Left empty, so the title bar is not changed.
     */
    @Override
    protected void onTitleBarReady(TitleBarView titleBarView) {

    }

    @Override
    protected void onImageReady(String imagePath) {
        super.onImageReady(imagePath);
        Intent intent = new Intent(this, EditBodyShowActivity.class);
        intent.putExtra(EXTRA_RESULT_PATH, imagePath);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; if the editor returns without RESULT_OK, the picker stays
        // open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
