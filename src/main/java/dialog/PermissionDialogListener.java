package dialog;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import api.EventReporter;

/**
 * The microphone prompt's answers: confirm asks the system for the permission (request code 1).
 */
public class PermissionDialogListener {

    public final Activity activity;

    public PermissionDialogListener(Activity activity) {
        this.activity = activity;
    }

    public void onConfirm() {
        // The answer arrives in the activity's onRequestPermissionsResult under request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    public void onCancel() {
        EventReporter.reportEvent("voice_auth_cancel_click");
    }
}
