/*
 * Wraps the CSJ SDK for several formats: initSdk registers the app id, loadSplash requests a
 * splash and places it in a container, and the bind methods attach listeners to ads that other
 * callbacks have already loaded. SDK events are moved onto the activity's UI thread, tracked with
 * the "chuanshanjia" agency tag and an ad type code (0 splash, 1 banner, 3 full-screen video), and
 * then forwarded to the OSET listener. Load outcomes also go to the SDKItemLoadListener as onLoad
 * or onerror, which tells the caller whether to try its next source. The public fields hold the
 * request object and loaded ads for other classes in the package to reach.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.ErrorCodeBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts CSJ splash requests and binds the express and full-screen video ads that the format
 * callbacks hand over, so their events reach the caller's listeners with tracking.
 */
public class CsjAdLoader {
    /**
     * Set by init for the activity passed in last; loadSplash overwrites it on every call, so it
     * always belongs to the latest splash request.
     */
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Feed ads appended by CsjNativeCallback on each load; this class never removes entries from
     * it.
     */
    public List<TTNativeExpressAd> nativeAds = new ArrayList<>();

    /**
     * The config carries only the app id, so every other TTAdConfig option keeps its default.
     */
    public void initSdk(Application application, String appId) {
        TTAdSdk.init(application, new TTAdConfig.Builder().appId(appId).build());
        LogUtil2.d("osetInit", "初始化穿山甲完成");
    }

    /**
     * Creates the ad request object for this activity; loadSplash calls it itself.
     */
    public void init(Activity activity) {
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Loads a splash sized to the container and, once it arrives, puts its view in the container.
     * The container should already be laid out.
     */
    public void loadSplash(final Activity activity, final String advertId, final String requestId, String key, final ViewGroup container,
                           final OSETListener listener, final SDKItemLoadListener itemListener) {
        init(activity);
        // The request is tracked before the SDK call, so a request that later fails still has its
        // request record; type code 0 marks a splash.
        AdTrackUtil.track("http://track.example/track/event/request", activity, requestId, advertId, 0, "chuanshanjia");
        // Both size forms come from the container's current width and height, so a container that
        // has not been laid out yet sends 0x0.
        AdSlot slot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                .setImageAcceptedSize(container.getWidth(), container.getHeight())
                .setExpressViewAcceptedSize(AdTrackUtil.px2dp(activity, container.getWidth()), AdTrackUtil.px2dp(activity, container.getHeight()))
                .build();
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // The error is reported in this order: error-log tracking with the code, a log
                // line, the listener's onItemError with a "csj"-prefixed code, and
                // itemListener.onerror last so the waterfall moves on only after the host has
                // heard.
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track("http://track.example/error/log", activity, requestId, advertId, 0, "chuanshanjia", ErrorCodeBuilder.join(new StringBuilder(), code, ""));
                    ErrorCodeBuilder.report(ErrorCodeBuilder.begin("code:B").append(code).append("---message:B"), message, "showSplashError");
                    listener.onItemError(ErrorCodeBuilder.begin("csj").append(code).toString(), message);
                    itemListener.onerror();
                });
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd splashAd) {
                // A splash that arrives after the activity is gone fails the item instead.
                if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
                    itemListener.onerror();
                    return;
                }
                // Success tracking, the listener, onLoad and the view swap run in one UI-thread
                // task, so the old content is removed just before the splash view is added.
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 0, "chuanshanjia");
                    // The listener is set before the view is attached, so the show event is
                    // not missed.
                    splashAd.setSplashInteractionListener(new SplashInteraction(activity, advertId, requestId, listener));
                    itemListener.onLoad("chuanshanjia");
                    container.removeAllViews();
                    container.addView(splashAd.getSplashView());
                });
            }
        });
    }

    /**
     * Banner: a successful render replaces the container's content with the ad view; picking a
     * dislike option clears the container and closes the ad.
     */
    public void bindExpressAd(final Activity activity, final String advertId, final String requestId, final TTNativeExpressAd expressAd,
                              final ViewGroup container, final OSETListener listener, final SDKItemLoadListener itemListener) {
        // Banner events are tracked with type code 1.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track("http://track.example/track/event/click", activity, requestId, advertId, 1, "chuanshanjia");
                    listener.onClick();
                });
            }

            @Override
            public void onAdShow(View view, int type) {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track("http://track.example/track/event/imp", activity, requestId, advertId, 1, "chuanshanjia");
                    listener.onShow();
                });
            }

            @Override
            public void onRenderFail(View view, final String msg, final int code) {
                activity.runOnUiThread(() -> {
                    ErrorCodeBuilder.report(ErrorCodeBuilder.begin("code:B").append(code).append("---message:B"), msg, "showBannerError");
                    listener.onItemError(ErrorCodeBuilder.begin("csj").append(code).toString(), msg);
                    itemListener.onerror();
                });
            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                // A render that completes after the activity is gone fails the item instead of
                // touching the container.
                if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
                    itemListener.onerror();
                    return;
                }
                // onLoad is reported before the view goes in, and the container is emptied first
                // so only this banner shows.
                activity.runOnUiThread(() -> {
                    itemListener.onLoad("chuanshanjia");
                    container.removeAllViews();
                    container.addView(view);
                });
            }

            @Override
            public void onAdDismiss() {

            }
        });
        expressAd.setDislikeCallback(activity, new CsjDislikeCallback(this, activity, requestId, advertId, container, listener, expressAd));
    }

    /**
     * Interstitial: a successful render shows the ad over the activity. No dislike callback is
     * set, since CsjDislikeCallback clears a container that an interstitial does not have.
     */
    public void bindExpressAd(Activity activity, String advertId, String requestId, TTNativeExpressAd expressAd,
                              OSETListener listener, SDKItemLoadListener itemListener) {
        // Unlike the banner overload, no container is involved; every event, including the render
        // result, goes through CsjExpressInteractionCallback along with this loader and the ad.
        expressAd.setExpressInteractionListener(new CsjExpressInteractionCallback(this, activity, requestId, advertId, listener, itemListener, expressAd));
    }

    /**
     * Forwards the full-screen video's events; the close and video end carry an empty key.
     */
    public void bindFullVideoAd(final Activity activity, final String requestId, final String advertId, TTFullScreenVideoAd videoAd,
                                final OSETVideoListener videoListener) {
        // Type code 3 marks full-screen video in tracking; the SDK's single show event is reported
        // to the host as both onShow and onVideoStart.
        videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track("http://track.example/track/event/imp", activity, requestId, advertId, 3, "chuanshanjia");
                    videoListener.onShow();
                    videoListener.onVideoStart();
                });
            }

            @Override
            public void onAdVideoBarClick() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track("http://track.example/track/event/click", activity, requestId, advertId, 3, "chuanshanjia");
                    videoListener.onClick();
                });
            }

            @Override
            public void onVideoComplete() {
                // The end of play is forwarded without a tracking event.
                activity.runOnUiThread(() -> {
                    videoListener.onVideoEnd("");
                });
            }

            @Override
            public void onAdClose() {
                activity.runOnUiThread(() -> {
                    // The close is tracked before onClose, so the record exists even if the host
                    // finishes the activity in its callback.
                    AdTrackUtil.track("http://track.example/track/event/close", activity, requestId, advertId, 3, "chuanshanjia");
                    videoListener.onClose("");
                });
            }
        });
    }

    /**
     * Splash events; a skip and a time-over both close the splash.
     */
    public static class SplashInteraction implements TTSplashAd.AdInteractionListener {
        /**
         * The ids and listener are kept so every event is tracked against the same request and
         * advert as the load.
         */
        public final Activity activity;
        public final String advertId;
        public final String requestId;
        public final OSETListener listener;

        public SplashInteraction(Activity activity, String advertId, String requestId, OSETListener listener) {
            this.activity = activity;
            this.advertId = advertId;
            this.requestId = requestId;
            this.listener = listener;
        }

        @Override
        public void onAdClicked(View view, int type) {
            // Clicks and impressions are tracked with splash type code 0 before the listener hears
            // of them.
            activity.runOnUiThread(() -> {
                AdTrackUtil.track("http://track.example/track/event/click", activity, requestId, advertId, 0, "chuanshanjia");
                listener.onClick();
            });
        }

        @Override
        public void onAdShow(View view, int type) {
            activity.runOnUiThread(() -> {
                AdTrackUtil.track("http://track.example/track/event/imp", activity, requestId, advertId, 0, "chuanshanjia");
                listener.onShow();
            });
        }

        /**
         * A skip sends the same close as a time-over, so the listener cannot tell the two apart.
         */
        @Override
        public void onAdSkip() {
            close();
        }

        @Override
        public void onAdTimeOver() {
            close();
        }

        /**
         * Tracks a close with type code 0 and calls onClose on the UI thread, once for each skip
         * or time-over.
         */
        private void close() {
            activity.runOnUiThread(() -> {
                AdTrackUtil.track("http://track.example/track/event/close", activity, requestId, advertId, 0, "chuanshanjia");
                listener.onClose();
            });
        }
    }
}
