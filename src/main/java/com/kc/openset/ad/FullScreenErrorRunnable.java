/*
 * Reports a full-screen video failure in order: an error-log track carrying the SDK message, a
 * showFullVideoError report, the caller's onItemError with the bare code "BD" because this
 * callback gives no numeric code, and last the item load listener's onerror.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;

public class FullScreenErrorRunnable implements Runnable {

    public final FullScreenVideoListener owner;
    public final String message;

    public FullScreenErrorRunnable(FullScreenVideoListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/error/log", owner.activity, owner.adId, owner.source, 3, "baidu", message);
        ErrorCodeBuilder.reportError(ErrorCodeBuilder.start("code:BD"), message, "showFullVideoError");
        owner.listener.onItemError("BD", message);
        owner.loadListener.onerror();
    }
}
