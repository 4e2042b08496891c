package com.selnevia.app.main.kit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /** True if CAMERA is granted; otherwise requests it with reqCode and returns false. */
    public static boolean isCameraPermission(Activity activity, int reqCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later in onRequestPermissionsResult under reqCode, so false here does
        // not mean refused.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, reqCode);
        return false;
    }
}
