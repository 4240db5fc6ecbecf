/*
 * Handles a splash click on the UI thread. It tracks a click event with the constant 0 used by
 * every splash event and the callback's ids, then calls the listener's onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class SplashClickTask implements Runnable{
    public final SplashCallback callback;
    public SplashClickTask(SplashCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        AdTrackUtil.track("http://track.tracker.example/track/event/click", this.callback.activity, this.callback.adId, this.callback.slotId, 0, "sigmob");
        this.callback.listener.onClick();
    }
}
