package com.kc.openset.internal;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.log.LogUtil2;

/**
 * The interstitial of an SDK screen; it shows over the screen and needs nothing back. Errors are
 * logged.
 */
public class InsertCallback implements OSETListener {
    public final Activity activity;

    public InsertCallback(Activity activity) {
        this.activity = activity;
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

    @Override
    public void onError(String code, String msg) {
        // Code and message are joined with no separator, so "S70002" and "x" log as "S70002x".
        LogUtil2.e("showAdError", code + msg);
    }

    /**
     * Errors from single networks are ignored. Only the final error is logged.
     */
    @Override
    public void onItemError(String code, String msg) {
    }
}
