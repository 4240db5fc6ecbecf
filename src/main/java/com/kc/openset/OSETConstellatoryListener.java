package com.kc.openset;

/**
 * Reward of the constellation screen.
 */
public interface OSETConstellatoryListener {

    /**
     * This is called once per granted reward video. key is passed on unchanged from the video's
     * reward callback.
     */
    void onReward(String key);
}
