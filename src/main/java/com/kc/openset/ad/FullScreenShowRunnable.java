/*
 * On exposure, sends the impression track with code 3, then fires both onShow and onVideoStart, so
 * the caller gets the video start at the same moment as the show.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class FullScreenShowRunnable implements Runnable {

    public final FullScreenVideoListener owner;

    public FullScreenShowRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/imp", owner.activity, owner.adId, owner.source, 3, "baidu");
        owner.listener.onShow();
        owner.listener.onVideoStart();
    }
}
