package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;

public class InterstitialNoAdRunnable implements Runnable {

    public final InterstitialListener owner;
    public final int i;
    public final String s;

    public InterstitialNoAdRunnable(InterstitialListener owner, int i, String s) {
        this.owner = owner;
        this.i = i;
        this.s = s;
    }

    @Override
    public void run() {
        // Same reporting as a load failure: the code is tracked, the message is reported, and then
        // onItemError and onerror run in that order.
        AdTrackUtil.track("http://track.adserver.example/error/log", owner.activity, owner.adId, owner.source, 2, "baidu", ErrorCodeBuilder.concat(new StringBuilder(), i, ""));
        ErrorCodeBuilder.reportError(ErrorCodeBuilder.start("code:BD").append(i).append("---message:"), s, "showInsertError");
        owner.listener.onItemError(ErrorCodeBuilder.start("BD").append(i).toString(), s);
        owner.loadListener.onerror();
    }
}
