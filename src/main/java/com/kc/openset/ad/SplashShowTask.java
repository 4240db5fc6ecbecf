/*
 * Runs on the UI thread when the splash appears. It tracks request_success and then an impression
 * back to back, because the load-success callback reports nothing. Only after both does it call
 * the listener's onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class SplashShowTask implements Runnable{
    public final SplashCallback callback;
    public SplashShowTask(SplashCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        AdTrackUtil.track("http://track.tracker.example/track/event/request_success", this.callback.activity, this.callback.adId, this.callback.slotId, 0, "sigmob");
        AdTrackUtil.track("http://track.tracker.example/track/event/imp", this.callback.activity, this.callback.adId, this.callback.slotId, 0, "sigmob");
        // The listener is notified only after both tracking calls have been issued.
        this.callback.listener.onShow();
    }
}
