/*
 * Runs on the UI thread when the interstitial closes. It tracks a close event with the callback's
 * ids, then calls onClose with an empty string, since no video key is passed on this path.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class InterstitialCloseTask implements Runnable{
    public final InterstitialCallback callback;
    public InterstitialCloseTask(InterstitialCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        AdTrackUtil.track("http://track.tracker.example/track/event/close", this.callback.activity, this.callback.adId, this.callback.slotId, 3, "sigmob");
        this.callback.videoListener.onClose("");
    }
}
