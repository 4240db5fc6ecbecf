package com.kc.openset.ad;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;

public class InterstitialErrorRunnable implements Runnable {

    public final InterstitialListener owner;
    public final int i;
    public final String s1;

    public InterstitialErrorRunnable(InterstitialListener owner, int i, String s1) {
        this.owner = owner;
        this.i = i;
        this.s1 = s1;
    }

    @Override
    public void run() {
        // Only the numeric code is tracked here. The message goes to reportError and to the
        // listener.
        AdTrackUtil.track("http://track.adserver.example/error/log", owner.activity, owner.adId, owner.source, 2, "baidu", ErrorCodeBuilder.concat(new StringBuilder(), i, ""));
        ErrorCodeBuilder.reportError(ErrorCodeBuilder.start("code:BD").append(i).append("---message:"), s1, "showInsertError");
        // The item code is "BD" followed by the SDK code, e.g. 3001 gives "BD3001".
        owner.listener.onItemError(ErrorCodeBuilder.start("BD").append(i).toString(), s1);
        owner.loadListener.onerror();
    }
}
