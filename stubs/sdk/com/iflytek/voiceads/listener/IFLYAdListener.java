// Stand-in for the iFlytek ad SDK (not the real SDK).
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;

public interface IFLYAdListener {
    void onAdReceive();

    void onAdFailed(AdError error);

    void onAdExposure();

    void onAdClose();

    void onAdClick();

    void onConfirm();

    void onCancel();
}
