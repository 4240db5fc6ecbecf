/*
 * Writes SDK messages to the Android log at info level under the given tag.
 */
package util;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class LogUtil2 {

    private LogUtil2() {
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }
}
