/*
 * Implements the ad listener with every callback empty, so an ad can be loaded without reacting to
 * its errors, shows, clicks or closes; the activity argument is not stored.
 */
package com.kc.openset.xmlyui;

import com.kc.openset.OSETListener;
import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class AdListenerNoop implements OSETListener {

    @Override
    public void onError(String str, String str2) {
    }

    @Override
    public void onItemError(String str, String str2) {
    }

    public AdListenerNoop(OSETXMLADetailsActivity activity) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onClose() {
    }
}
