package org.synebex.lib.permission;

import android.Manifest;
import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Class Name: AimeoPermission.
 * Asks for the camera and storage permissions the app's pickers need, through Dexter.
 */
public class AimeoPermission {
    private static AimeoPermission instance;

    public static AimeoPermission getInstance() {
        if (instance == null)
            instance = new AimeoPermission();
        return instance;
    }

    public void aimeoPermissions(Activity activity, AimeoMultiplePermissionsListener listener) {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(listener)
                .check();
    }

    /**
     * The caller only answers the result; a rationale lets the request go on.
     */
    public abstract static class AimeoMultiplePermissionsListener implements MultiplePermissionsListener {
        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            token.continuePermissionRequest();
        }
    }
}
