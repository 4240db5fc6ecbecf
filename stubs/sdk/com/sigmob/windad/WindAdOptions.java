// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real SDK.
package com.sigmob.windad;

public class WindAdOptions {

    /**
     * Ignored here; the SDK needs them to start.
     */
    public WindAdOptions(String appId, String appKey) {
    }
}
