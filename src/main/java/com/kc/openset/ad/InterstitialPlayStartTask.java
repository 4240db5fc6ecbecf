/*
 * Runs on the UI thread when interstitial playback starts. It tracks one impression, then calls
 * onShow before onVideoStart, so the listener always sees both events together and in that order.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class InterstitialPlayStartTask implements Runnable{
    public final InterstitialCallback callback;
    public InterstitialPlayStartTask(InterstitialCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        AdTrackUtil.track("http://track.tracker.example/track/event/imp", this.callback.activity, this.callback.adId, this.callback.slotId, 3, "sigmob" );
        this.callback.videoListener.onShow();
        this.callback.videoListener.onVideoStart();
    }
}
