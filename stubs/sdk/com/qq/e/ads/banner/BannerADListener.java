// Stand-in for the GDT (广点通) ad SDK, not the real SDK.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onNoAD(AdError error);
}
