/*
 * On a feed exposure, sends the impression track with code 5, then calls the caller's onShow with
 * the response's express ad view, track first.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class FeedShowRunnable implements Runnable {

    public final FeedInteractionListener owner;

    public FeedShowRunnable(FeedInteractionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/imp", owner.activity, owner.adId, owner.source, 5, "baidu");
        owner.listener.onShow(owner.response.getExpressAdView());
    }
}
