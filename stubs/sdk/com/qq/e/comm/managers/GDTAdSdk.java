// Stand-in for the GDT (广点通) ad SDK, not the real SDK: init and SDK info only.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static final Manager MANAGER = new Manager();
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static final class Manager {
        public String getSDKInfo(String key) {
            return "GDT stand-in, appId=" + appId;
        }
    }
}
