/*
 * Checks a runtime permission against the ad manager's context, returning true only when it is
 * granted.
 */
package util;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * Whether the host app holds a permission.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(SpeechVoiceSdk.getAdManger().getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
