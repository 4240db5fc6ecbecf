/*
 * After a dislike choice, tracks a close event with feed code 5, then passes the response's
 * express ad view to the caller's onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class FeedDislikeRunnable implements Runnable {

    public final FeedDislikeListener owner;

    public FeedDislikeRunnable(FeedDislikeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/close", owner.activity, owner.adId, owner.source, 5, "baidu");
        owner.listener.onClose(owner.response.getExpressAdView());
    }
}
