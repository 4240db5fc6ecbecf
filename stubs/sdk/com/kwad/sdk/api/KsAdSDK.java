// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static String appId;
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig config) {
        appId = config.appId;
        return true;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * A fixed text here, not the SDK's version name.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static synchronized KsLoadManager getLoadManager() {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
        return loadManager;
    }
}
