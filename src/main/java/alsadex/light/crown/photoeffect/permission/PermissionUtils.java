package alsadex.light.crown.photoeffect.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage and camera together: answers true at once when both are granted, otherwise asks for
 * both with the caller's request code and answers false.
 */
public class PermissionUtils {

    public interface OnRequestedPermissionListener {
        void onPermissionResult(int requestCode, boolean permissionGranted);
    }

    public static void requestPermission(Context context, int requestCode, OnRequestedPermissionListener listener) {
        // Both permissions are requested together, even when one is already granted.
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // The context must be an Activity or the cast fails. The user's answer arrives
                // later in that activity's onRequestPermissionsResult with this requestCode.
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                // This false means the permissions were requested, not that they were refused.
                listener.onPermissionResult(requestCode, false);
                return;
            }
        }
        listener.onPermissionResult(requestCode, true);
    }
}
