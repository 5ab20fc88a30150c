/*
 * Both public methods narrow the given permissions to those not yet granted; hasGetPermissions
 * only reports the result, while getPermission also requests the missing ones.
 */
package tw.com.obdanor.android.digitalplatform.utility;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 執行期權限
 */
public class PermissionUtils {

    /**
     * 是否已取得全部權限
     */
    public static boolean hasGetPermissions(Activity activity, String[] permissions) {
        return getMissingPermissions(activity, permissions).isEmpty();
    }

    /**
     * Returns true when every permission is already granted. Otherwise the missing ones are
     * requested and the answer arrives in the activity's onRequestPermissionsResult with
     * requestCode.
     */
    public static boolean getPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = getMissingPermissions(activity, permissions);
        // An empty permissions array yields an empty list, so it counts as granted and no request
        // is made.
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions go into the request, so granted ones are not asked again;
        // false here means the answer is still pending.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    private static List<String> getMissingPermissions(Activity activity, String[] permissions) {
        // Input order and duplicates are kept.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
