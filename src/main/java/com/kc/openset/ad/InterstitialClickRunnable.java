/*
 * Handles an interstitial click on the UI thread: sends a click track with code 2, then calls the
 * caller's onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class InterstitialClickRunnable implements Runnable {

    public final InterstitialListener owner;

    public InterstitialClickRunnable(InterstitialListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/click", owner.activity, owner.adId, owner.source, 2, "baidu");
        owner.listener.onClick();
    }
}
