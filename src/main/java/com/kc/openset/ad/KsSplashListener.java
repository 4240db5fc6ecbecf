/*
 * Receives the result of a splash ad request made through KsLoadManager. A failed request is
 * tracked and reported, then sent to both the host's OSETListener and the SDKItemLoadListener. For
 * a loaded ad, a view is built with an interaction listener that tracks clicks, impressions and
 * closes and forwards them to the host. That view is then added to the container. A state saved
 * per requestId on skip stops the show-end callback from reporting the same close a second time.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashListener implements KsLoadManager.SplashScreenAdListener {
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETListener listener;
    public final SDKItemLoadListener loadListener;
    public final ViewGroup container;

    public KsSplashListener(KsAdLoader adLoader, Activity activity, String requestId, String advertId, OSETListener listener, SDKItemLoadListener loadListener, ViewGroup views) {
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.loadListener = loadListener;
        this.container = views;
    }


    @Override
    public void onError(final int codeNum, final String msg) {
        // The SDK may call back off the main thread, so tracking and listener calls are posted to
        // the UI thread. loadListener.onerror runs after the host has been told.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.collector.example/error/log", activity, requestId, advertId, 0, "kuaishou", ErrorCodeBuilder.join(new StringBuilder(), codeNum, ""));
                ErrorCodeBuilder.report(ErrorCodeBuilder.begin("code:K").append(codeNum).append("---code:message:"), msg, "showSplashError");
                listener.onItemError(ErrorCodeBuilder.begin("ks").append(codeNum).toString(), msg);
                loadListener.onerror();
            }
        });
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {

        // The interaction listener is given to getView when the view is built, so every later
        // event of this ad goes through the callbacks below.
        View splashView = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/click", activity, requestId, advertId, 0, "kuaishou");
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onSkippedAd() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // remember the skip so onAdShowEnd does not report a second close
                        AdTrackUtil.saveState(activity, requestId, "111");
                        AdTrackUtil.track("http://track.collector.example/track/event/close", activity, requestId, advertId, 0, "kuaishou");
                        listener.onClose();
                    }
                });

            }

            @Override
            public void onAdShowEnd() {
                // Any non-empty state stored for this requestId means onSkippedAd has already
                // tracked and reported the close, so show-end stops here.
                if (!AdTrackUtil.queryState(activity, requestId).equals("")) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/close", activity, requestId, advertId, 0, "kuaishou");
                        listener.onClose();
                    }
                });
            }

            @Override
            public void onAdShowError(final int code, final String extra) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Display errors go to listener.onError rather than onItemError. Unlike a
                        // failed request, they are neither tracked nor passed to loadListener.
                        ErrorCodeBuilder.report(ErrorCodeBuilder.begin("开屏广告显示错误").append(code).append(" extra "), extra, "splashError");
                        listener.onError(ErrorCodeBuilder.begin("K").append(code).toString(), extra);
                    }
                });
            }

            @Override
            public void onAdShowStart() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The impression is tracked before listener.onShow, in the same
                        // track-then-notify order as clicks and closes.
                        AdTrackUtil.track("http://track.collector.example/track/event/imp", activity, requestId, advertId, 0, "kuaishou");
                        listener.onShow();
                    }
                });
            }
        });
        // Request success is tracked only once the view and its listener exist. The view is then
        // added without clearing the container, so any views already in it stay.
        AdTrackUtil.track("http://track.collector.example/track/event/request_success", activity, requestId, advertId, 0, "kuaishou");
        container.addView(splashView);
    }
}
