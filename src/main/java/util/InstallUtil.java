/*
 * Starts the system installer on an apk file path through a VIEW intent with the package-archive
 * type.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer.
 */
public final class InstallUtil {

    private InstallUtil() {
    }

    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer. A failure to start, such as no
        // activity handling the intent, is logged instead of thrown.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtil2.print("InstallUtil", "cannot install " + path + ": " + e);
        }
    }
}
