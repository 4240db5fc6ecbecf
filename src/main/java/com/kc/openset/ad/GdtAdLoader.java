/*
 * Each load method tracks a request, builds the matching GDT ad object with an inline listener and
 * starts the load. The loaded object or views are kept in public fields for the owner to show or
 * destroy. Events that reach the host are posted to the activity's UI thread, except the load
 * callbacks and the draw video start and end callbacks, which call their listeners directly. Each
 * onNoAD shown here takes one route through trackError and errorCode: an error-log record, a log
 * line, onItemError with a "gdt"-prefixed code, then itemListener.onerror. Empty feed or draw
 * lists also fail the item, but without calling the listener's onItemError.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.ErrorCodeBuilder;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads GDT (广点通) splash, banner, feed, draw, full-screen and reward video ads and maps their
 * events onto the OSET listeners. Every event is tracked with the ad type code of its format: 0
 * splash, 1 banner, 3 full-screen video, 4 reward video, 5 feed, 6 draw.
 */
public class GdtAdLoader {
    /**
     * Agency tag sent with every tracking call in this class and with every itemListener.onLoad.
     */
    private static final String AGENCY = "guangdiantong";
    /**
     * Tracking endpoints, one per event kind; each is sent with the ad type code of the calling
     * format.
     */
    private static final String URL_REQUEST = "http://track.sample-ads.example/track/event/request";
    private static final String URL_SUCCESS = "http://track.sample-ads.example/track/event/request_success";
    private static final String URL_IMP = "http://track.sample-ads.example/track/event/imp";
    private static final String URL_CLICK = "http://track.sample-ads.example/track/event/click";
    private static final String URL_CLOSE = "http://track.sample-ads.example/track/event/close";
    private static final String URL_ERROR = "http://track.sample-ads.example/error/log";

    /**
     * Holds the latest splash; each loadSplash replaces it.
     */
    public SplashAD splashAd;
    /**
     * The banner currently in a container; loadBanner destroys the previous one before making a
     * new one, and a failed load uses it to take the view out.
     */
    public BannerView bannerView;
    /**
     * Every feed and draw view handed out; the owner destroys them and clears the list.
     */
    public List<NativeExpressADView> nativeViews = new ArrayList<>();
    public UnifiedInterstitialAD unifiedAd;
    /**
     * Kept after a successful load; showAD(activity) plays it once.
     */
    public RewardVideoAD rewardAd;
    public String userId;
    /**
     * Read when loadRewardVideo builds its listener, so changing it later does not affect an ad
     * already loading.
     */
    public boolean rewardCallbackEnabled;

    /**
     * The splash is put into the container as soon as it loads; the container is not cleared first.
     */
    public void loadSplash(final Activity activity, final String advertId, final String requestId, ViewGroup container, String key,
                           final OSETListener listener, final SDKItemLoadListener itemListener) {
        // Every splash event is tracked with type code 0.
        AdTrackUtil.track(URL_REQUEST, activity, requestId, advertId, 0, AGENCY);
        splashAd = new SplashAD(activity, key, new SplashADListener() {
            @Override
            public void onADLoaded() {
                AdTrackUtil.track(URL_SUCCESS, activity, requestId, advertId, 0, AGENCY);
                // Called directly in the callback, not through runOnUiThread like the events
                // below.
                itemListener.onLoad(AGENCY);
            }

            @Override
            public void onADExposure() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_IMP, activity, requestId, advertId, 0, AGENCY);
                    listener.onShow();
                });
            }

            @Override
            public void onADClicked() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_CLICK, activity, requestId, advertId, 0, AGENCY);
                    listener.onClick();
                });
            }

            @Override
            public void onADDismissed() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_CLOSE, activity, requestId, advertId, 0, AGENCY);
                    listener.onClose();
                });
            }

            @Override
            public void onNoAD(final AdError error) {
                activity.runOnUiThread(() -> {
                    trackError(activity, requestId, advertId, 0, "showSplashError", error);
                    listener.onItemError(errorCode(error), error.getErrorMsg());
                    itemListener.onerror();
                });
            }
        });
        // Loading and showing are one call here; the owner has no separate show step for a splash.
        splashAd.fetchAndShowIn(container);
    }

    /**
     * The container is cleared and the banner view added before loading; on "no ad" the view is
     * taken out again so the next source finds the container empty.
     */
    public void loadBanner(final Activity activity, final String advertId, final String requestId, final ViewGroup container, String key,
                           final OSETListener listener, final SDKItemLoadListener itemListener) {
        AdTrackUtil.track(URL_REQUEST, activity, requestId, advertId, 1, AGENCY);
        // Only one banner is kept per loader: the old one is destroyed before the new one takes
        // its place in bannerView.
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Clearing first means the container holds only the new banner while it loads, with any
        // previous source's view already gone before loadAD starts.
        container.removeAllViews();
        final BannerView banner = new BannerView(activity, key, new BannerADListener() {
            @Override
            public void onADReceive() {
                AdTrackUtil.track(URL_SUCCESS, activity, requestId, advertId, 1, AGENCY);
                itemListener.onLoad(AGENCY);
            }

            @Override
            public void onADExposure() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_IMP, activity, requestId, advertId, 1, AGENCY);
                    listener.onShow();
                });
            }

            @Override
            public void onADClicked() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_CLICK, activity, requestId, advertId, 1, AGENCY);
                    listener.onClick();
                });
            }

            @Override
            public void onNoAD(final AdError error) {
                activity.runOnUiThread(() -> {
                    if (bannerView != null) {
                        container.removeView(bannerView);
                    }
                    trackError(activity, requestId, advertId, 1, "showBannerError", error);
                    listener.onItemError(errorCode(error), error.getErrorMsg());
                    itemListener.onerror();
                });
            }
        });
        // bannerView is set before addView and loadAD, so a failure callback can find the view to
        // remove.
        bannerView = banner;
        container.addView(banner);
        banner.loadAD();
    }

    /**
     * The views reach the listener in load order; each is rendered after the list is handed over,
     * and reports its impression once it is rendered and on screen.
     */
    public void loadInformation(final Activity activity, final String advertId, final String requestId, int width, int height, int count,
                                String key, final OSETInformationListener listener, final SDKItemLoadListener itemListener) {
        AdTrackUtil.track(URL_REQUEST, activity, requestId, advertId, 5, AGENCY);
        NativeExpressAD nativeAd = new NativeExpressAD(activity, width, height, key, new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An empty list fails the item without onItemError or success tracking, so the
                // host's listener hears nothing for it.
                if (list == null || list.isEmpty()) {
                    LogUtil2.e("showInformationError", "code:A 获取广告数量为0");
                    itemListener.onerror();
                    return;
                }
                AdTrackUtil.track(URL_SUCCESS, activity, requestId, advertId, 5, AGENCY);
                // Kept so the owner can destroy the views later, apart from the list given to the
                // listener.
                nativeViews.addAll(list);
                // Copied into a List<View> because loadSuccess takes views; the elements are the
                // same NativeExpressADView objects that the later callbacks report.
                List<View> views = new ArrayList<View>(list);
                // onLoad comes before loadSuccess, and both come before any render, so the host
                // already holds the views when render callbacks arrive.
                itemListener.onLoad(AGENCY);
                listener.loadSuccess(views);
                for (NativeExpressADView view : list) {
                    view.render();
                }
            }

            @Override
            public void onRenderSuccess(final NativeExpressADView view) {
                activity.runOnUiThread(() -> {
                    listener.onRenderSuess(view);
                });
            }

            @Override
            public void onADExposure(final NativeExpressADView view) {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_IMP, activity, requestId, advertId, 5, AGENCY);
                    listener.onShow(view);
                });
            }

            @Override
            public void onADClicked(final NativeExpressADView view) {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_CLICK, activity, requestId, advertId, 5, AGENCY);
                    listener.onClick(view);
                });
            }

            @Override
            public void onNoAD(final AdError error) {
                activity.runOnUiThread(() -> {
                    trackError(activity, requestId, advertId, 5, "showInformationError", error);
                    listener.onItemError(errorCode(error), error.getErrorMsg());
                    itemListener.onerror();
                });
            }
        });
        nativeAd.loadAD(count);
    }

    /**
     * Kept in unifiedAd until the owner shows it with showFullScreenAD(activity).
     */
    public void loadFullScreenVideo(final Activity activity, final String requestId, String key, final String advertId,
                                    final OSETVideoListener listener, final SDKItemLoadListener itemListener) {
        AdTrackUtil.track(URL_REQUEST, activity, requestId, advertId, 3, AGENCY);
        // Only one interstitial is kept: a second load before the first was shown destroys the
        // first.
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
        unifiedAd = new UnifiedInterstitialAD(activity, key, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdTrackUtil.track(URL_SUCCESS, activity, requestId, advertId, 3, AGENCY);
                itemListener.onLoad(AGENCY);
                // The waterfall and the host listener both hear of the load here, unlike the feed
                // path, where only loadSuccess reaches the host.
                listener.onLoad();
            }

            @Override
            public void onADExposure() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_IMP, activity, requestId, advertId, 3, AGENCY);
                    // The impression is reported as the show and the start of play, as the CSJ
                    // full-screen video does.
                    listener.onShow();
                    listener.onVideoStart();
                });
            }

            @Override
            public void onVideoComplete() {
                activity.runOnUiThread(() -> {
                    // The end of play is forwarded without tracking, with the same empty key as
                    // onClose below.
                    listener.onVideoEnd("");
                });
            }

            @Override
            public void onADClosed() {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_CLOSE, activity, requestId, advertId, 3, AGENCY);
                    listener.onClose("");
                });
            }

            @Override
            public void onNoAD(final AdError error) {
                activity.runOnUiThread(() -> {
                    trackError(activity, requestId, advertId, 3, "showFullVideoError", error);
                    listener.onItemError(errorCode(error), error.getErrorMsg());
                    itemListener.onerror();
                });
            }
        });
        unifiedAd.loadFullScreenAD();
    }

    /**
     * Kept in rewardAd until the owner shows it with showAD(activity); GdtRewardVideoListener
     * reports every event, including the load success and "no ad".
     */
    public void loadRewardVideo(Activity activity, String requestId, String key, String advertId,
                                OSETVideoListener listener, SDKItemLoadListener itemListener) {
        AdTrackUtil.track(URL_REQUEST, activity, requestId, advertId, 4, AGENCY);
        // A new RewardVideoAD replaces rewardAd on each call, and the earlier one is dropped
        // without destroy.
        rewardAd = new RewardVideoAD(activity, key,
                new GdtRewardVideoListener(this, activity, itemListener, requestId, advertId, listener, rewardCallbackEnabled));
        rewardAd.loadAD();
    }

    /**
     * Each draw view is a video: its impression reports the show and the start of play, and the
     * end of play follows.
     */
    public void loadDrawAd(final Activity activity, String key, final String requestId, final String advertId, int adNum,
                           final OSETDrawInformationListener listener, final SDKItemLoadListener itemListener) {
        AdTrackUtil.track(URL_REQUEST, activity, requestId, advertId, 6, AGENCY);
        NativeExpressAD drawAd = new NativeExpressAD(activity, 0, 0, key, new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // As in the feed path, an empty list fails the item without notifying the draw
                // listener.
                if (list == null || list.isEmpty()) {
                    LogUtil2.e("showDrawError", "code:A 广告数据为空");
                    itemListener.onerror();
                    return;
                }
                AdTrackUtil.track(URL_SUCCESS, activity, requestId, advertId, 6, AGENCY);
                nativeViews.addAll(list);
                for (NativeExpressADView view : list) {
                    // The media listener is set on every view before loadSuccess and render, so
                    // playback events from the first render onward reach the listener.
                    view.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoStart(NativeExpressADView v) {
                            listener.onVideoAdStartPlay();
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView v) {
                            listener.onVideoAdComplete();
                        }
                    });
                }
                itemListener.onLoad(AGENCY);
                listener.loadSuccess(new ArrayList<View>(list));
                for (NativeExpressADView view : list) {
                    view.render();
                }
            }

            // Draw render results are not forwarded to the host.
            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(final NativeExpressADView view) {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_IMP, activity, requestId, advertId, 6, AGENCY);
                    listener.onAdShow(view);
                });
            }

            @Override
            public void onADClicked(final NativeExpressADView view) {
                activity.runOnUiThread(() -> {
                    AdTrackUtil.track(URL_CLICK, activity, requestId, advertId, 6, AGENCY);
                    listener.onAdClicked(view);
                });
            }

            @Override
            public void onNoAD(final AdError error) {
                activity.runOnUiThread(() -> {
                    trackError(activity, requestId, advertId, 6, "showDrawError", error);
                    listener.onItemError(errorCode(error), error.getErrorMsg());
                    itemListener.onerror();
                });
            }
        });
        drawAd.loadAD(adNum);
    }

    /**
     * Sends the error-log record with the SDK's numeric code and logs a line under the format's
     * error tag; it does not notify any listener.
     */
    private static void trackError(Activity activity, String requestId, String advertId, int adType, String tag, AdError error) {
        AdTrackUtil.track(URL_ERROR, activity, requestId, advertId, adType, AGENCY,
                ErrorCodeBuilder.join(new StringBuilder(), error.getErrorCode(), ""));
        LogUtil2.e(tag, ErrorCodeBuilder.begin("code:A").append(error.getErrorCode())
                .append("---message:").append(error.getErrorMsg()).toString());
    }

    /**
     * Builds the code string given to onItemError from the "gdt" prefix and the SDK's numeric
     * code.
     */
    private static String errorCode(AdError error) {
        return ErrorCodeBuilder.begin("gdt").append(error.getErrorCode()).toString();
    }
}
