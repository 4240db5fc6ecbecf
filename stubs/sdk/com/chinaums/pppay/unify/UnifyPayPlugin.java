// Stand-in for the chinaums pay SDK (com.chinaums.pppay.unify), not the real SDK.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

/**
 * Takes a pay request and pays nothing: the stand-in only logs the request, unpaid.
 */
public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    /**
     * No payment app opens here.
     */
    public void sendPayRequest(UnifyPayRequest request) {
        Log.i("UnifyPayPlugin", "stand-in: channel " + request.payChannel + " not paid (cancelled)");
    }
}
