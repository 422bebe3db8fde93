package com.lannetia.cecommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks for microphone permission and starts the runtime request when it is missing.
 */
public class PermissionHelper {

    public static int requestCodeA = 17;
    private static int seedD = 61;
    public static String permissionTagB = "qurtvvnlxdoa";
    private static int seedE = 40;
    private static int seedF = 41;
    private static String seedString = "axgyqouwqvwy";
    public static String permissionTagC = "mjbekviagpqh";

    /**
     * Returns true only when RECORD_AUDIO is already granted; otherwise it fires the system
     * request with request code 2 and returns false at once, so the user's answer arrives later
     * through the activity's permission-result callback, not through this return value.
     */
    public static boolean requestRecordAudioPermission(Activity act) {
        boolean granted = true;
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            granted = false;
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        }
        return granted;
    }
}
