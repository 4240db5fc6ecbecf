/*
 * Runs on the UI thread for each feed ad click: it sends the click track at most once per request
 * id and view tag pair, using a stored marker, then forwards every click to the caller's listener.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class FeedClickRunnable implements Runnable {

    public final FeedInteractionListener owner;

    public FeedClickRunnable(FeedInteractionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // the click is tracked only once per ad view tag
        if (AdTrackUtil.getValue(owner.activity, owner.adId + owner.response.getExpressAdView().getTag().toString()).equals("")) {
            // The key is adId followed by the tag text, e.g. adId "r1" and tag "7" give "r17";
            // once the non-empty marker is saved, later clicks skip the track.
            AdTrackUtil.saveValue(owner.activity, owner.adId + owner.response.getExpressAdView().getTag().toString(), "aa");
            AdTrackUtil.track("http://track.adserver.example/track/event/click", owner.activity, owner.adId, owner.source, 5, "baidu");
        }
        owner.listener.onClick(owner.response.getExpressAdView());
    }
}
