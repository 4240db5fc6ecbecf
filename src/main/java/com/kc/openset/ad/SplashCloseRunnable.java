/*
 * When the splash is dismissed, sends a close track with code 0, then calls the caller's onClose
 * on the UI thread.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class SplashCloseRunnable implements Runnable {

    public final SplashListener owner;

    public SplashCloseRunnable(SplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/close", owner.activity, owner.adId, owner.source, 0, "baidu");
        owner.listener.onClose();
    }
}
