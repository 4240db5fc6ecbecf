// Stand-in for the GDT (广点通) ad SDK, not the real SDK.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADExposure();

    void onVideoComplete();

    void onADClosed();
}
