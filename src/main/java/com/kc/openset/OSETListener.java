package com.kc.openset;

/**
 * What a splash, banner or interstitial reports to the host app.
 */
public interface OSETListener {

    void onShow();

    void onClick();

    void onClose();

    /**
     * onError ends the whole load. onItemError reports a single network failing.
     */
    void onError(String code, String msg);

    void onItemError(String code, String msg);
}
