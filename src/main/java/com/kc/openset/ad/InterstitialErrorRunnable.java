/*
 * Handles an interstitial load failure on the UI thread, folding the numeric code into the error
 * strings: with code 7 the report prefix becomes "code:BD7---message:" and the caller's
 * onItemError gets "BD7" plus the message. After the error-log track and the showInsertError
 * report, the item load listener's onerror is called last.
 */
package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;

public class InterstitialErrorRunnable implements Runnable {

    public final InterstitialListener owner;
    public final int code;
    public final String message;

    public InterstitialErrorRunnable(InterstitialListener owner, int code, String message) {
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
