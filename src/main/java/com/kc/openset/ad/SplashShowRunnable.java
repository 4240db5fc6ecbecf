/*
 * When the splash appears, sends the impression track with code 0, then calls the caller's onShow
 * on the UI thread.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class SplashShowRunnable implements Runnable {

    public final SplashListener owner;

    public SplashShowRunnable(SplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/imp", owner.activity, owner.adId, owner.source, 0, "baidu");
        owner.listener.onShow();
    }
}
