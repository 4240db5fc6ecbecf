/*
 * Runs on the UI thread for an interstitial click. It tracks a click event with the callback's ids
 * and the constant 3 used by every interstitial event, and only then calls the video listener's
 * onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class InterstitialClickTask implements Runnable{
    public final InterstitialCallback callback;
    public InterstitialClickTask(InterstitialCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        AdTrackUtil.track("http://track.tracker.example/track/event/click", this.callback.activity, this.callback.adId, this.callback.slotId, 3, "sigmob");
        this.callback.videoListener.onClick();
    }
}
