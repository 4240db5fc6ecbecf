// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real SDK.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static WindAds sharedAds;

    private WindAds() {
    }

    public static synchronized WindAds sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindAds();
        }
        return sharedAds;
    }

    /**
     * Fixed here; the SDK returns its version.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        SigStandIn.watchActivities(context);
    }
}
