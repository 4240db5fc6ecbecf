package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's settings page of the host app, where the user grants permissions.
 */
public final class PermissionSettings {

    private PermissionSettings() {
    }

    public static void open(Activity activity) {
        // Opens the details page of this app; the user's choice there is not reported back here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
