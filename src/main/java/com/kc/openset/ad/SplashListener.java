/*
 * Receives the callbacks of a splash started with loadAndShow and turns them into tracking and
 * calls on the caller's OSETListener. Present, click, dismiss and failure are each posted to the
 * UI thread as a runnable. A load only sends a request-success track on the SDK's thread and
 * informs neither listener, since display follows on its own and is reported through onAdPresent.
 * Cache and landing-page callbacks do nothing.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;

public class SplashListener implements SplashInteractionListener {

    public final Activity activity;
    public final String adId;
    public final String source;
    public final OSETListener listener;
    public final SDKItemLoadListener loadListener;

    public SplashListener(BaiduAdLoader baiduAdLoader, Activity activity, String adId, String source, OSETListener listener, SDKItemLoadListener loadListener) {
        this.activity = activity;
        this.adId = adId;
        this.source = source;
        this.listener = listener;
        this.loadListener = loadListener;
    }

    @Override
    public void onADLoaded() {
        AdTrackUtil.track("http://track.adserver.example/track/event/request_success", activity, adId, source, 0, "baidu");
    }

    @Override
    public void onAdFailed(final String message) {
        // Only this failure path reaches loadListener; a successful splash never calls it here.
        activity.runOnUiThread(new SplashErrorRunnable(this, message));
    }

    @Override
    public void onAdPresent() {
        activity.runOnUiThread(new SplashShowRunnable(this));
    }

    @Override
    public void onAdClick() {
        activity.runOnUiThread(new SplashClickRunnable(this));
    }

    @Override
    public void onAdDismissed() {
        activity.runOnUiThread(new SplashCloseRunnable(this));
    }

    @Override
    public void onAdCacheSuccess() {

    }

    @Override
    public void onAdCacheFailed() {

    }

    @Override
    public void onLpClosed() {

    }
}
