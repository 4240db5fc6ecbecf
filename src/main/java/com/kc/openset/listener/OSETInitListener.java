package com.kc.openset.listener;

/**
 * Result of OSETSDK.init.
 */
public interface OSETInitListener {

    /**
     * Init succeeded; on failure onError gets the reason as text instead.
     */
    void onSuccess();

    void onError(String msg);
}
