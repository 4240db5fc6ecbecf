package com.kc.openset.log;

import android.util.Log;

/**
 * The SDK's log; every name logs msg under tag, the error names at error level.
 */
public class LogUtil2 {

    /**
     * Debug level; d and info are aliases of it, as error and logError are of e.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
