/*
 * Starts Baidu ad requests for splash, interstitial, full-screen video and express feed formats,
 * giving each SDK object a listener that turns its callbacks into tracking calls and events on the
 * caller's OSET listeners. Each load method first sends a request track with a per-format code, 0,
 * 2, 3 or 5, which the matching listeners repeat in their later tracks. In every listener built
 * here, requestId goes into the adId field and advertId into source. bindExpressResponse finishes
 * the feed path for one response by attaching listeners and rendering it.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;

public class BaiduAdLoader {
    public RewardVideoAd rewardVideoAd;
    /**
     * Replaced on each loadFullScreenVideoAd call, so it always refers to the most recently
     * requested full-screen video.
     */
    public FullScreenVideoAd fullScreenVideoAd;
    public String posId;
    public boolean loaded;
    public String userId;
    public boolean needReward;

    /**
     * Loads the splash and shows it straight away in container. The ad size comes from that
     * container's current size.
     */
    public void loadSplashAd(Activity activity, final String advertId, final String requestId, ViewGroup container, String key,
                             final OSETListener listener, final SDKItemLoadListener itemListener) {
        // Sent before the SDK object is built, so the request is counted even if construction or
        // loading then fails.
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, requestId, advertId, 0, "baidu");
        // The sizes are the container's current pixel size converted to dp; if the container has
        // not been laid out yet, both read as 0. Extras are passed as strings.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(AdTrackUtil.px2dp(activity, container.getHeight()))
                .setWidth(AdTrackUtil.px2dp(activity, container.getWidth()))
                .addExtra("timeout", "3000")
                .addExtra("fetchAd", "false")
                .addExtra("use_dialog_frame", "true");

        // The SplashAd gets the application context, while the activity itself goes to
        // SplashListener for UI-thread posting and tracking.
        SplashAd splashAd = new SplashAd(activity.getApplicationContext(), key, builder.build(), new SplashListener(this, activity, requestId, advertId, listener, itemListener));
        // Loading and display happen in this one call, so the splash appears in container as soon
        // as it arrives, with no separate show step.
        splashAd.loadAndShow(container);
    }

    public void loadInterstitialAd(Activity activity, final String advertId, final String requestId, String key,
                                   final OSETListener listener, final SDKItemLoadListener itemListener) {
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, requestId, advertId, 2, "baidu");
        final ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(activity, key);
        // The listener keeps interstitialAd because it calls show() itself as soon as the ad
        // loads.
        interstitialAd.setLoadListener(new InterstitialListener(this, activity, itemListener, requestId, advertId, interstitialAd, listener));
        interstitialAd.load();
    }

    public void loadFullScreenVideoAd(Activity activity, String requestId, String key, String advertId,
                                      final OSETVideoListener listener, final SDKItemLoadListener itemListener) {
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, requestId, advertId, 3, "baidu");
        // This only loads; nothing here shows the video, which stays reachable through the
        // fullScreenVideoAd field.
        fullScreenVideoAd = new FullScreenVideoAd(activity, key, new FullScreenVideoListener(this, activity, requestId, advertId, listener, itemListener));
        fullScreenVideoAd.load();
    }

    public void loadFeedAd(final Activity activity, final String advertId, final String requestId, String key,
                           final OSETInformationListener listener, final SDKItemLoadListener itemListener) {
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, requestId, advertId, 5, "baidu");
        // 创建请求参数
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        // 创建原生广告管理器
        BaiduNativeManager nativeManager = new BaiduNativeManager(activity, key);

        // 加载原生广告
        nativeManager.loadExpressAd(requestParameters, new BaiduExpressAdLoader(this, activity, advertId, requestId, listener, itemListener));
    }

    // 绑定展示回调接口
    public final void bindExpressResponse(Activity activity, String advertId, final String requestId,
                                          final OSETInformationListener listener, ExpressResponse expressResponse) {
        expressResponse.setInteractionListener(new FeedInteractionListener(this, activity, requestId, expressResponse, advertId, listener));
        expressResponse.setAdDislikeListener(new FeedDislikeListener(this, activity, requestId, advertId, listener, expressResponse));
        // Listeners are attached before render() so the render success or failure callback reaches
        // FeedInteractionListener.
        expressResponse.render();
    }
}
