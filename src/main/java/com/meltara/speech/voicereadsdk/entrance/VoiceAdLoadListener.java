package com.meltara.speech.voicereadsdk.entrance;

/**
 * The answer to a voice ad load.
 */
public interface VoiceAdLoadListener {

    void onAdLoadError(int code, String msg);

    /**
     * The width and height are the screen's size in pixels, not the ad's.
     */
    void onAdLoadSuccess(float rewardPrice, int adWidth, int adHeight);
}
