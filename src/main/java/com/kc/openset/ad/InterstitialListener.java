/*
 * Listens to an express interstitial and shows it as soon as it loads, so loading and display form
 * one flow started by loadInterstitialAd. Exposure, click, failure and no-ad callbacks are posted
 * to the UI thread as runnables, while the close and load callbacks do their work directly on the
 * SDK's thread. A load while the activity is gone or finishing becomes the item load listener's
 * onerror instead of a show. Failure and no-ad are reported the same way, each ending in onerror.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;

public class InterstitialListener implements ExpressInterstitialListener {
    public final Activity activity;
    public final SDKItemLoadListener loadListener;
    public final String adId;
    public final String source;
    /**
     * Kept so onADLoaded can show the same instance that was loaded.
     */
    public final ExpressInterstitialAd interstitialAd;
    public final OSETListener listener;

    public InterstitialListener(BaiduAdLoader baiduAdLoader, Activity activity, SDKItemLoadListener loadListener, String adId, String source, ExpressInterstitialAd interstitialAd, OSETListener listener) {
        this.activity = activity;
        this.loadListener = loadListener;
        this.adId = adId;
        this.source = source;
        this.interstitialAd = interstitialAd;
        this.listener = listener;
    }

    @Override
    public void onAdClose() {
        // Unlike the other events, the close track and onClose run on the calling thread without
        // being posted.
        AdTrackUtil.track("http://track.adserver.example/track/event/close", activity, adId, source, 2, "baidu");
        listener.onClose();
    }

    @Override
    public void onADLoaded() {
        // Groups as activity == null || (API 17+ && isDestroyed()) || isFinishing(); isDestroyed
        // exists only from API 17.
        if (activity == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed() || activity.isFinishing()) {
            loadListener.onerror();
        } else {
            AdTrackUtil.track("http://track.adserver.example/track/event/request_success", activity, adId, source, 2, "baidu");
            // Shown only after the request-success track, from inside the load callback itself.
            interstitialAd.show();
        }
    }

    @Override
    public void onAdFailed(final int code, final String message) {
        activity.runOnUiThread(new InterstitialErrorRunnable(this, code, message));
    }

    @Override
    public void onADExposed() {
        activity.runOnUiThread(new InterstitialShowRunnable(this));
    }

    @Override
    public void onADExposureFailed() {

    }

    @Override
    public void onAdClick() {
        activity.runOnUiThread(new InterstitialClickRunnable(this));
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

    @Override
    public void onNoAd(final int code, final String message) {
        activity.runOnUiThread(new InterstitialNoAdRunnable(this, code, message));
    }


    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }
}
