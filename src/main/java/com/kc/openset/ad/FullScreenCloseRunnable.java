/*
 * Sends a close track with code 3 and calls the caller's onClose with an empty string, since the
 * float from the SDK's close callback is not forwarded.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;

public class FullScreenCloseRunnable implements Runnable {

    public final FullScreenVideoListener owner;

    public FullScreenCloseRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/track/event/close", owner.activity, owner.adId, owner.source, 3, "baidu");
        owner.listener.onClose("");
    }
}
