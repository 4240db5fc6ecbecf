package com.kc.openset.ad;

import com.od.reward.ODFullScreenVideo;

/**
 * The OpenDsp fallback of a waterfall: the tag its callbacks report ("fp" or "opendsp"), the reward
 * user and the full-screen player of the latest load.
 */
public class FallbackAdHolder {

    public String channelTag;
    public String userId;
    public boolean serverVerify;
    public ODFullScreenVideo fullScreenVideo;

    /**
     * Returns this holder so the tag can be set in a chain, e.g. new
     * FallbackAdHolder().withAdSource("fp").
     */
    public FallbackAdHolder withAdSource(String tag) {
        channelTag = tag;
        return this;
    }
}
