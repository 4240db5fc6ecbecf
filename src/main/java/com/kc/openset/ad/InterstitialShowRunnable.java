/*
 * On interstitial exposure, sends the impression track with code 2, then calls the caller's
 * onShow, both on the UI thread.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class InterstitialShowRunnable implements Runnable {

    public final InterstitialListener owner;

    public InterstitialShowRunnable(InterstitialListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/imp", owner.activity, owner.adId, owner.source, 2, "baidu");
        owner.listener.onShow();
    }
}
