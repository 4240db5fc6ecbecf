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

/**
 * Starts Baidu SDK requests for splash, interstitial, full-screen video and feed ads, and wires
 * each one to a listener that reports back to the caller's listeners.
 */
public class BaiduAdLoader {
    public RewardVideoAd rewardVideoAd;
    public FullScreenVideoAd fullScreenVideoAd;
    public String posId;
    public boolean loaded;
    public String userId;
    public boolean needReward;

    /**
     * Loads the splash and shows it straight away in layout_splash. The ad size comes from that
     * container's current size.
     */
    public void loadSplashAd(Activity activity, final String appId, final String bannerAdId, ViewGroup layout_splash, String posId,
                             final OSETListener bannerListener, final SDKItemLoadListener glfNativeAdLoadSuccessListener) {
        // Each format tracks with its own fixed type code: 0 here, 2 for interstitial, 3 for
        // full-screen video and 5 for feed. Every later event for that ad reuses the same code.
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, bannerAdId, appId, 0, "baidu");
        // Before layout the container reports 0 for width and height, so call this only after the
        // container has been measured.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(AdTrackUtil.px2dp(activity, layout_splash.getHeight()))
                .setWidth(AdTrackUtil.px2dp(activity, layout_splash.getWidth()))
                .addExtra("timeout", "3000")
                .addExtra("fetchAd", "false")
                .addExtra("use_dialog_frame", "true");

        // The SDK gets the application context, while the listener keeps the activity so it can
        // post callbacks to the UI thread.
        SplashAd splashAd = new SplashAd(activity.getApplicationContext(), posId, builder.build(), new SplashListener(this, activity, bannerAdId, appId, bannerListener, glfNativeAdLoadSuccessListener));
        splashAd.loadAndShow(layout_splash);
    }

    public void loadInterstitialAd(Activity activity, final String appId, final String bannerAdId, String posId,
                                   final OSETListener bannerListener, final SDKItemLoadListener glfNativeAdLoadSuccessListener) {
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, bannerAdId, appId, 2, "baidu");
        final ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(activity, posId);
        // The listener is set before load() so that no load callback is missed. It shows the ad as
        // soon as the ad loads.
        interstitialAd.setLoadListener(new InterstitialListener(this, activity, glfNativeAdLoadSuccessListener, bannerAdId, appId, interstitialAd, bannerListener));
        interstitialAd.load();
    }

    public void loadFullScreenVideoAd(Activity activity, String bannerAdId, String posId, String appId,
                                      final OSETVideoListener glfFullScreenVideoAdListener, final SDKItemLoadListener glfNativeAdLoadSuccessListener) {
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, bannerAdId, appId, 3, "baidu");
        // Kept in a field because the load callback only reports that the ad is ready. Showing the
        // ad is done later through this object.
        fullScreenVideoAd = new FullScreenVideoAd(activity, posId, new FullScreenVideoListener(this, activity, bannerAdId, appId, glfFullScreenVideoAdListener, glfNativeAdLoadSuccessListener));
        fullScreenVideoAd.load();
    }

    public void loadFeedAd(final Activity activity, final String app_id, final String feed_ad_id, String posId,
                           final OSETInformationListener glfInformationAdListener, final SDKItemLoadListener glfNativeAdLoadSuccessListener) {
        AdTrackUtil.track("http://track.adserver.example/track/event/request", activity, feed_ad_id, app_id, 5, "baidu");
        // 创建请求参数
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        // 创建原生广告管理器
        BaiduNativeManager nativeManager = new BaiduNativeManager(activity, posId);

        // 加载原生广告
        nativeManager.loadExpressAd(requestParameters, new BaiduExpressAdLoader(this, activity, app_id, feed_ad_id, glfInformationAdListener, glfNativeAdLoadSuccessListener));
    }

    // 绑定展示回调接口
    public final void bindExpressResponse(Activity activity, String appId, final String feedAdId,
                                          final OSETInformationListener glfInformationAdListener, ExpressResponse expressResponse) {
        // Both listeners are attached before render(), because render success or failure is
        // reported through the interaction listener.
        expressResponse.setInteractionListener(new FeedInteractionListener(this, activity, feedAdId, expressResponse, appId, glfInformationAdListener));
        expressResponse.setAdDislikeListener(new FeedDislikeListener(this, activity, feedAdId, appId, glfInformationAdListener, expressResponse));
        expressResponse.render();
    }
}
