package com.meltara.speech.voicereadsdk.bean;

/**
 * The reward a read ad earns, as the host app names and counts it.
 */
public class AdReward {

    /**
     * A float, so fractional amounts fit. The SDK's own default uses the ad price.
     */
    public float rewardCount;

    public String rewardName;

    public AdReward(float rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }
}
