package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;

public class SplashErrorRunnable implements Runnable {

    public final SplashListener owner;
    public final String s;

    public SplashErrorRunnable(SplashListener owner, String s) {
        this.owner = owner;
        this.s = s;
    }

    @Override
    public void run() {
        // Tracks the raw SDK message and then reports it. The item code is plain "BD" because this
        // callback gives no numeric code.
        AdTrackUtil.track("http://track.adserver.example/error/log", owner.activity, owner.adId, owner.source, 0, "baidu", s);
        ErrorCodeBuilder.reportError(ErrorCodeBuilder.start("code:BD"), s, "showSplashError");
        owner.listener.onItemError("BD", s);
        // onerror runs last, after onItemError.
        owner.loadListener.onerror();
    }
}
