/*
 * Handles a splash close on the UI thread. It tracks a close event with the constant 0 and the
 * callback's ids, then calls the listener's onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class SplashCloseTask implements Runnable{
    public final SplashCallback callback;
    public SplashCloseTask(SplashCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        AdTrackUtil.track("http://track.tracker.example/track/event/close", this.callback.activity, this.callback.adId, this.callback.slotId, 0, "sigmob");
        this.callback.listener.onClose();
    }
}
