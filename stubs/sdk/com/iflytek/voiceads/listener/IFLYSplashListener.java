// Stand-in for the iFlytek ad SDK (not the real SDK).
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;

public interface IFLYSplashListener {
    void onAdFailed(AdError error);

    void onAdLoaded();

    void onAdClick();

    void onAdExposure();

    void onAdSkip();

    void onAdTimeOver();

    void onConfirm();

    void onCancel();
}
