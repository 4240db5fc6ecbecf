// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od;

import android.content.Context;

public class OpenDsp {
    private OpenDsp() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setIsDebug(boolean debug) {
    }

    public static String getSDKVersion() {
        return "standin";
    }
}
