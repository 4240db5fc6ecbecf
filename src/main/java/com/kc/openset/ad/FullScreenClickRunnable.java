/*
 * Handles a full-screen video click on the UI thread: sends a click track with code 3, then calls
 * the caller's onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class FullScreenClickRunnable implements Runnable {

    public final FullScreenVideoListener owner;

    public FullScreenClickRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/click", owner.activity, owner.adId, owner.source, 3, "baidu");
        owner.listener.onClick();
    }
}
