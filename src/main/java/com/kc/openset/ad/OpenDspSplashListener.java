/*
 * Passes the OpenDsp splash's callbacks to two listeners: the host's OSETListener and the
 * waterfall's SDKItemLoadListener. A shown splash reports the agency "jyrta" as loaded, and a
 * refused one tells the waterfall to move on.
 */
package com.kc.openset.ad;

import com.kc.openset.OSETListener;
import com.kc.openset.listener.SDKItemLoadListener;
import com.od.util.ODListener;

/**
 * Reports the RTA ("jyrta") splash, shown through OpenDsp, to the host's listener and the waterfall.
 */
public class OpenDspSplashListener implements ODListener {

    public final OpenDspSplashLoader loader;
    public final OSETListener listener;
    public final SDKItemLoadListener itemListener;

    public OpenDspSplashListener(OpenDspSplashLoader loader, OSETListener listener, SDKItemLoadListener itemListener) {
        this.loader = loader;
        this.listener = listener;
        this.itemListener = itemListener;
    }

    @Override
    public void onShow() {
        // The waterfall learns that "jyrta" won before the host hears onShow.
        itemListener.onLoad("jyrta");
        listener.onShow();
    }

    @Override
    public void onClick() {
        listener.onClick();
    }

    @Override
    public void onClose() {
        listener.onClose();
    }

    @Override
    public void onNo(int code, String msg) {
        // The code gets the agency as prefix, e.g. 70001 becomes "jyrta70001". Only then does
        // onerror start the next waterfall entry.
        listener.onItemError("jyrta" + code, msg);
        itemListener.onerror();
    }
}
