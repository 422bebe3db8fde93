package com.lannetia.cecommon.ui.activity.profile;

import android.content.Intent;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ui.activity.photo.PhotoSelectActivity;
import com.lannetia.cecommon.utils.StringUtils;

/**
 * Pick or capture a photo to be used as the user's profile head image.
 */
public class HeadPhotoPickActivity extends PhotoSelectActivity {

    /**
     * Intent extra key for passing the selected photo path back to callers.
     */
    public static final String EXTRA_PHOTO_PATH = ("HeadPhotthem.oPath")
            .replace(StringUtils.getString2(AppResources.StringIds.ajcnbkikdsle), "");

    /**
     * Callback invoked by PhotoSelectActivity when a photo is available.
     *
     * Behavior:
     *  - Creates an Intent, sets the photo path in the EXTRA_PHOTO_PATH extra,
     *    sets the result to RESULT_OK, and finishes the activity so the launcher
     *    (for example HeadPhotoActivity) can receive the path via onActivityResult.
     *
     * @param photoUrl path of the selected/captured photo
     */
    @Override
    protected void onImageReady(String photoUrl) {
        // The path is returned under EXTRA_PHOTO_PATH; HeadPhotoActivity reads that key and
        // ignores the result code, so the extra must be set for the upload to run.
        Intent data = new Intent();
        data.putExtra(EXTRA_PHOTO_PATH, photoUrl);
        setResult(RESULT_OK, data);
        finish();
    }
}
