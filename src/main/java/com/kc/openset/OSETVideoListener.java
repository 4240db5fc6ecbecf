package com.kc.openset;

/**
 * What a full-screen or reward video reports to the host app.
 */
public interface OSETVideoListener {

    void onLoad();

    void onShow();

    void onClick();

    void onClose(String key);

    /**
     * onError ends the load. onItemError only reports one network of the waterfall failing.
     */
    void onError(String code, String msg);

    void onItemError(String code, String msg);

    void onVideoStart();

    void onVideoEnd(String key);

    void onReward(String key);
}
