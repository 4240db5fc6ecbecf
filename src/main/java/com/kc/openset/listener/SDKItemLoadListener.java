package com.kc.openset.listener;

/**
 * Internal waterfall hook between one network loader and the ad format that runs the waterfall.
 */
public interface SDKItemLoadListener {

    /**
     * The network failed: the waterfall goes on with the next entry.
     */
    void onerror();

    /**
     * The network loaded an ad; agency names the one that will show it.
     */
    void onLoad(String agency);
}
