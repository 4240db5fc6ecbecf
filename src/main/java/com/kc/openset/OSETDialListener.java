package com.kc.openset;

/**
 * Host listener of the lucky dial screen.
 */
public interface OSETDialListener {

    /**
     * prize is either the top prize or the small award string the dial screen was started with.
     */
    void onResult(String prize);
}
