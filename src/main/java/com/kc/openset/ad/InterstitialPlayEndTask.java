/*
 * Passes the end of interstitial playback to the video listener as onVideoEnd with an empty
 * string, and tracks nothing.
 */
package com.kc.openset.ad;

public class InterstitialPlayEndTask implements Runnable{
    public final InterstitialCallback callback;
    public InterstitialPlayEndTask(InterstitialCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        this.callback.videoListener.onVideoEnd("");
    }
}
