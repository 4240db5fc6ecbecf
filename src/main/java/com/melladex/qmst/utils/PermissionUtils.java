package com.melladex.qmst.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects permissions and requests those not yet granted:
 * with(activity).addPermission(a).addPermission(b).initPermission().
 */
public class PermissionUtils {

    /**
     * onRequestPermissionsResult compares against this code to recognise the answer to this
     * request.
     */
    public static final int REQUEST_CODE = 1024;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils addPermission(String permission) {
        // Each permission is kept once, in the order it was added.
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * The added permissions not yet granted; when there are any, they are requested from the user
     * (answer in the activity's onRequestPermissionsResult with REQUEST_CODE).
     */
    public List<String> initPermission() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            // Requested only when something is missing; with nothing denied, no result callback
            // comes.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
        // Empty means all were granted. A non-empty list is what was asked for, not the user's
        // answer to it.
        return denied;
    }
}
