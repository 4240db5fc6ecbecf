/*
 * Handles no fill the same way as a load failure: an error-log track, a showInsertError report
 * whose prefix holds the code (code 7 gives "code:BD7---message:"), the caller's onItemError with
 * "BD" plus the code and the message, then onerror on the item load listener.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;

public class InterstitialNoAdRunnable implements Runnable {

    public final InterstitialListener owner;
    public final int code;
    public final String message;

    public InterstitialNoAdRunnable(InterstitialListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        AdTrackUtil.track("http://track.adserver.example/error/log", owner.activity, owner.adId, owner.source, 2, "baidu", ErrorCodeBuilder.concat(new StringBuilder(), code, ""));
        ErrorCodeBuilder.reportError(ErrorCodeBuilder.start("code:BD").append(code).append("---message:"), message, "showInsertError");
        owner.listener.onItemError(ErrorCodeBuilder.start("BD").append(code).toString(), message);
        owner.loadListener.onerror();
    }
}
