// Stand-in for the GDT (广点通) ad SDK, not the real SDK: a full-screen video that, once shown,
// reports its exposure at once and then plays to its end and closes.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (!StandIn.fills("guangdiantong", posId)) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        listener.onADExposure();
        StandIn.post(() -> {
            listener.onVideoComplete();
            listener.onADClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
