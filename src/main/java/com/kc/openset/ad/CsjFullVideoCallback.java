/*
 * Receives the result of a full-screen video ad request. Errors are tracked, logged and passed
 * first to the app's video listener, then to the item listener. A loaded ad is bound through the
 * loader and stored in the loader's fullScreenAd field. The item listener and then the app are
 * told it loaded. Both cache callbacks are empty, so readiness is signalled on load, not when the
 * video has cached.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.util.ErrorCodeBuilder;

public
class CsjFullVideoCallback implements TTAdNative.FullScreenVideoAdListener{
    public final CsjAdLoader loader;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETVideoListener videoListener;
    public final SDKItemLoadListener itemListener;

    public CsjFullVideoCallback(CsjAdLoader outer, Activity activity, String requestId, String advertId, OSETVideoListener videoListener, SDKItemLoadListener itemListener) {
        this.loader = outer;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.videoListener = videoListener;
        this.itemListener = itemListener;
    }

    @Override
    public void onError(final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                AdTrackUtil.trackError("http://track.example/error/log", activity, requestId, advertId, 3, "chuanshanjia", ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));

                // Logged under the full-video error tag. The app receives a "csj"-prefixed code
                // before the item is failed.
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.builder("code:B").append(code).append("---message:B"), message, "showFullVideoError");

                videoListener.onItemError(ErrorCodeBuilder.builder("csj").append(code).toString(), message);
                itemListener.onerror();
            }
        });
    }

    @Override
    
    public
    void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
        // A gone activity fails the item before anything is tracked or stored. The version check
        // keeps isDestroyed off devices below API 17.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
            itemListener.onerror();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 3, "chuanshanjia");

                // Binding passes the ad and the app's video listener to the loader before the ad
                // is stored on it.
                loader.bindFullVideoAd(activity, requestId, advertId,ttFullScreenVideoAd, videoListener);
                // The field lives on the shared loader, so a later load through the same loader
                // replaces this ad.
                loader.fullScreenAd = ttFullScreenVideoAd;
                // The waterfall hears onLoad with the channel name before the app gets its own
                // onLoad.
                itemListener.onLoad("chuanshanjia");
                videoListener.onLoad();

            }
        });
    }

    @Override
    
    public
    void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    @Override
    
    public
    void onFullScreenVideoCached() {

    }

}
