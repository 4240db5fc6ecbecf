package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * What the host hears of a shown voice ad.
 */
public interface VoiceAdListener {

    void onAdShow();

    /** The reward to give for price; adReward is the SDK's own. */
    AdReward getRewardInfo(float price, AdReward adReward);

    void onAdClose();

    void onAdError(int code);

    void onRewardVerify(String message, float amount);
}
