/*
 * Handles a splash click on the UI thread: sends a click track with code 0, then calls the
 * caller's onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class SplashClickRunnable implements Runnable {

    public final SplashListener owner;

    public SplashClickRunnable(SplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/click", owner.activity, owner.adId, owner.source, 0, "baidu");
        owner.listener.onClick();
    }
}
