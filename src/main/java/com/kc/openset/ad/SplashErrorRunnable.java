/*
 * Reports a splash failure in order: an error-log track carrying the SDK message, a
 * showSplashError report, the caller's onItemError with the bare code "BD" since this callback
 * gives no numeric code, and last the item load listener's onerror.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;

public class SplashErrorRunnable implements Runnable {

    public final SplashListener owner;
    public final String message;

    public SplashErrorRunnable(SplashListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/error/log", owner.activity, owner.adId, owner.source, 0, "baidu", message);
        ErrorCodeBuilder.reportError(ErrorCodeBuilder.start("code:BD"), message, "showSplashError");
        owner.listener.onItemError("BD", message);
        owner.loadListener.onerror();
    }
}
