// Stand-in for the Ximalaya open SDK (not the real SDK).
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {

    /**
     * The SDK has more modes, such as PLAY_MODEL_RANDOM.
     */
    public enum PlayMode {
        /** At the end of a track the next one of the list plays. */
        PLAY_MODEL_LIST
    }
}
