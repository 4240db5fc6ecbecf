// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not the real SDK.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

public class ExpressInterstitialAd {

    private final Activity activity;
    private final String posId;
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean fills = BdStandIn.fills(posId);
        StandIn.post(() -> {
            loaded = fills;
            if (listener == null) {
                return;
            }
            if (fills) {
                listener.onADLoaded();
            } else {
                listener.onNoAd(BdStandIn.NO_AD_CODE, BdStandIn.NO_AD_MESSAGE);
            }
        });
    }

    /**
     * Clicking the placeholder closes it. onAdFailed and the cache, exposure-failure and video
     * download callbacks are never called here.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        BdStandIn.showOver(activity, v -> {
            if (listener != null) {
                listener.onAdClick();
            }
            BdStandIn.remove(v);
            if (listener != null) {
                listener.onAdClose();
            }
        });
        if (listener != null) {
            listener.onADExposed();
        }
    }
}
