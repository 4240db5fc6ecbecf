package com.kc.openset.listener;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * The host's listener for a voice ad loaded through OSET.
 */
public interface OSETVoiceListener {

    void onAdLoadSuccess();

    void onAdLoadError(String code, String msg);

    void onAdShow();

    /**
     * The host answers with the AdReward to offer at this price.
     */
    AdReward getRewardInfo(float price, AdReward adReward);

    void onAdClose();

    void onAdError(String code);

    void onRewardVerify(String message, float amount);
}
