/*
 * Reports a successful interstitial load on the UI thread. It tracks request_success, then tells
 * the load listener that "sigmob" loaded, and only then calls the video listener's onLoad.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class InterstitialLoadSuccessTask implements Runnable{
    public final InterstitialCallback callback;
    public InterstitialLoadSuccessTask(InterstitialCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        AdTrackUtil.track("http://track.tracker.example/track/event/request_success", this.callback.activity,
                this.callback.adId, this.callback.slotId, 3, "sigmob");
        this.callback.loadListener.onLoad("sigmob");
        this.callback.videoListener.onLoad();
    }
}
