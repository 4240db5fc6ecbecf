package com.kc.openset.ad;

import com.kc.openset.log.LogUtil2;

/**
 * The tuia (Ali CloudCode) splash. OSETSplash reaches it only when the CloudCode library is in the
 * app (OSETLoadCommon.isLoadALI); this build has no such library.
 */
public class AliSplashLoader {

    /**
     * Only logs; no splash is loaded or shown and no listener is called.
     */
    public void loadSplash() {
        LogUtil2.log("osetSplash", "tuia splash requested");
    }
}
