/*
 * Chooses the runtime permission the app needs from the device's SDK level, checks it, requests it
 * under a fixed request code and interprets the reply. An activity calls
 * requestRequiredPermissions and then passes the arguments of its onRequestPermissionsResult to
 * handlePermissionResult. That method ignores other request codes and otherwise calls exactly one
 * of the two callback methods.
 */
package com.example.wallcraft.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage or media permission that saving wallpapers into Pictures asks for on the running
 * SDK.
 */
public class PermissionUtils {

    private static final int REQUEST_CODE = 100;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static String[] requiredPermissions() {
        // Each branch returns a single permission, but the callers loop over the array, so more
        // entries would need no other change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasRequiredPermissions(Context context) {
        // Returns false at the first permission that is not granted; an empty array would count as
        // granted.
        for (String permission : requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestRequiredPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, requiredPermissions(), REQUEST_CODE);
    }

    /** Answers only its own request: granted when every permission of it was granted. */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Starts as false for an empty result, which the platform delivers when a request is
        // interrupted, so that case counts as denied. Otherwise every entry has to be granted; for
        // example, [GRANTED, DENIED] ends false.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
