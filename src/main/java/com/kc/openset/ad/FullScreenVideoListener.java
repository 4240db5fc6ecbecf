/*
 * Receives full-screen video SDK callbacks and routes show, click, close, failure and load events
 * to small runnables posted to the activity's UI thread, where tracking and the caller's
 * OSETVideoListener run. Download, completion and skip callbacks do nothing, so the caller never
 * hears of them. A load is passed on as a success only if the activity still exists and is not
 * finishing.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.SDKItemLoadListener;

public class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {

    public final Activity activity;
    public final String adId;
    public final String source;
    public final OSETVideoListener listener;
    public final SDKItemLoadListener loadListener;

    public FullScreenVideoListener(BaiduAdLoader baiduAdLoader, Activity activity, String adId, String source, OSETVideoListener listener, SDKItemLoadListener loadListener) {
        this.activity = activity;
        this.adId = adId;
        this.source = source;
        this.listener = listener;
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        activity.runOnUiThread(new FullScreenShowRunnable(this));
    }

    @Override
    public void onAdClick() {
        activity.runOnUiThread(new FullScreenClickRunnable(this));
    }

    @Override
    public void onAdClose(final float v) {
        activity.runOnUiThread(new FullScreenCloseRunnable(this));
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void playCompletion() {

    }

    @Override
    public void onAdSkip(final float v) {
    }

    @Override
    public void onAdFailed(final String message) {
        activity.runOnUiThread(new FullScreenErrorRunnable(this, message));
    }

    @Override
    public void onAdLoaded() {
        // Java groups this as activity == null || (API 17+ && isDestroyed()) || isFinishing();
        // isDestroyed exists only from API 17. A gone or finishing activity turns a successful
        // load into onerror, called directly on the SDK's thread rather than posted.
        if (activity == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed() || activity.isFinishing()) {
            loadListener.onerror();
        } else {
            activity.runOnUiThread(new FullScreenLoadRunnable(this));
        }
    }
}
