package util;

import android.net.Uri;

/**
 * A file name taken from a download URL: its last path segment, without its extension.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    public static String fileNameFromUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            // A URL without a path segment falls back to its hash as a decimal string, possibly
            // negative.
            return String.valueOf(url.hashCode());
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names starting with a dot whole: "app.v2.apk" gives "app.v2", ".apk" stays
        // ".apk".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
