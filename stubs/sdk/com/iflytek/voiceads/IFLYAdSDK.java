// Stand-in for the iFlytek ad SDK (not the real SDK).
package com.iflytek.voiceads;

import android.content.Context;

public class IFLYAdSDK {

    private IFLYAdSDK() {
    }

    public static void setParameter(String key, String value) {
    }

    /**
     * Does nothing in this stub, unlike the real SDK, which sets itself up here.
     */
    public static void init(Context context) {
    }
}
