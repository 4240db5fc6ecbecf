/*
 * Runs only after the video has loaded while the activity is still alive: tracks a request
 * success, tells the item load listener the "baidu" source loaded, then calls the caller's onLoad.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class FullScreenLoadRunnable implements Runnable {

    public final FullScreenVideoListener owner;

    public FullScreenLoadRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/request_success", owner.activity, owner.adId, owner.source, 3, "baidu");
        owner.loadListener.onLoad("baidu");
        owner.listener.onLoad();
    }
}
