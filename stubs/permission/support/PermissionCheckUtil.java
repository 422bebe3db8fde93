// Stand-in for PermissionCheckUtil of an unidentified runtime-permission helper library (names kept as
// the code uses them): the runtime-permission checks, done by the framework.
package permission.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionCheckUtil {

    private PermissionCheckUtil() {
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    // An empty result means the request was interrupted, so nothing was granted.
    public static boolean verifyPermissions(int... grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }
}
