/*
 * Runs Android runtime permission checks for audio recording in the chat screen and for storage
 * access in photo selection. Each request method either continues at once when the permissions are
 * held, hands a rationale object to the activity, or asks the system. The activity later passes
 * the system's answer to onRequestPermissionsResult, which uses the request code to pick both the
 * activity type and the outcome.
 */
package com.lannetia.cecommon.permission;

import android.support.v4.app.ActivityCompat;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.ui.activity.base.AbstractChatActivity;
import com.lannetia.cecommon.ui.activity.photo.PhotoSelectActivity;
import com.lannetia.cecommon.utils.StringUtils;

import java.lang.ref.WeakReference;

import permission.support.PendingPermissionRequest;
import permission.support.PermissionCheckUtil;

public final class PermissionHelper {
	private static final String[] STORAGE_PERMISSIONS = {
			"android.permission.WRITE_EXTERNAL_STdecidingORAGE"
                    .replace(StringUtils.getString2(AppResources.StringIds.mcrorlaknxck), ""),
			"android.permission.READ_EXTERNAL_PinedaSTORAGE"
                    .replace(StringUtils.getString2(AppResources.StringIds.goygjcwocthp), "")};

	private static final String[] AUDIO_PERMISSIONS = {"android.permission.RcreateECORD_AUDIO"
            .replace(StringUtils.getString2(AppResources.StringIds.tfxyxtfdhpji), "")};

	/**
	 * Request codes. onRequestPermissionsResult casts the holder by the code that comes back, so
	 * each code must only be used from its matching activity type.
	 */
	private static final int FILE_AUDIO_SELECT = 1;
	private static final int FILE_PHOTO_SELECT = 0;

	/**
	 * There are three outcomes. If the permission is held, resetVoice is called. If a rationale is
	 * due, the activity receives a RecordAudioRationale whose proceed asks later. Otherwise the
	 * system dialog opens with code 1.
	 */
	public static void requestAudioPermission(AbstractChatActivity activity) {
		if (PermissionCheckUtil.hasSelfPermissions(activity, AUDIO_PERMISSIONS)) {
			activity.resetVoice();
		} else if (PermissionCheckUtil.shouldShowRationale(activity, AUDIO_PERMISSIONS)) {
			activity.invokeCallback(new RecordAudioRationale(activity));
		} else {
			ActivityCompat.requestPermissions(activity, AUDIO_PERMISSIONS, FILE_AUDIO_SELECT);
		}
	}

	public static void checkPermissions(PhotoSelectActivity activity) {
		if (PermissionCheckUtil.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
			activity.commitSelection();
		} else if (PermissionCheckUtil.shouldShowRationale(activity, STORAGE_PERMISSIONS)) {
			activity.runCallback(new StoragePhotoRationale(activity));
		} else {
			ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, FILE_PHOTO_SELECT);
		}
	}

	/**
	 * The holder must be the activity that made the request, since it is cast according to the
	 * request code. Any other code does nothing.
	 */
	public static void onRequestPermissionsResult(BaseActivity holder, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case FILE_AUDIO_SELECT: {
				AbstractChatActivity activity = (AbstractChatActivity)holder;
				// Below target SDK 23 permissions are granted at install, so only the current
				// permission state is checked, not grantResults.
				if (PermissionCheckUtil.getTargetSdkVersion(activity) < 23 && !PermissionCheckUtil.hasSelfPermissions(activity, AUDIO_PERMISSIONS)) {
					activity.showGallery();
				} else {
					// If every result is granted, resetVoice is called. If the request was denied
					// and no rationale is due, onSendCompleted is called. If it was denied but can
					// still be asked, showGallery is called.
					if (PermissionCheckUtil.verifyPermissions(grantResults)) {
						activity.resetVoice();
						return;
					}
					if (!PermissionCheckUtil.shouldShowRationale(activity, AUDIO_PERMISSIONS)) {
						activity.onSendCompleted();
						return;
					}
					activity.showGallery();
					return;
				}
				return;
			}
			case FILE_PHOTO_SELECT: {
				PhotoSelectActivity activity = (PhotoSelectActivity)holder;
				if (PermissionCheckUtil.getTargetSdkVersion(activity) < 23 && !PermissionCheckUtil.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
					activity.releaseSession();
				} else {
					// Follows the same order for storage: granted leads to commitSelection, denied
					// with no rationale due leads to onCancelled, and otherwise releaseSession is
					// called.
					if (PermissionCheckUtil.verifyPermissions(grantResults)) {
						activity.commitSelection();
						return;
					}
					if (!PermissionCheckUtil.shouldShowRationale(activity, STORAGE_PERMISSIONS)) {
						activity.onCancelled();
						return;
					}
					activity.releaseSession();
				}
				return;
			}
		}
	}

	/**
	 * Holds the activity weakly, so a pending rationale does not keep a destroyed activity alive.
	 * proceed does nothing once the activity has been collected.
	 */
	private static final class RecordAudioRationale implements PendingPermissionRequest {
		private final WeakReference<AbstractChatActivity> activityRef;

		private RecordAudioRationale(AbstractChatActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void proceed() {
			AbstractChatActivity activity = this.activityRef.get();
			if (activity != null) {
				ActivityCompat.requestPermissions(activity, PermissionHelper.AUDIO_PERMISSIONS, FILE_AUDIO_SELECT);
			}
		}
	}

	private static final class StoragePhotoRationale implements PendingPermissionRequest {
		private final WeakReference<PhotoSelectActivity> activityRef;

		private StoragePhotoRationale(PhotoSelectActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void proceed() {
			PhotoSelectActivity activity = this.activityRef.get();
			if (activity != null) {
				// Reuses the code from the direct request, so the result goes through the same
				// branch.
				ActivityCompat.requestPermissions(activity, PermissionHelper.STORAGE_PERMISSIONS, FILE_PHOTO_SELECT);
			}

		}
	}
}
