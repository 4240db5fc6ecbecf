/*
 * Initializes the Kuaishou ad SDK and wires feed ads to tracking and an OSETInformationListener.
 * initSdk does nothing when the SDK already holds the requested app id; otherwise it initializes
 * the SDK and records the id and name in SdkGlobals. bindFeedAd attaches a FeedInteractionListener
 * whose click, show and dislike callbacks each post a small task to the UI thread. Each task
 * tracks an event and then calls the matching listener method with the bound view. The appId field
 * is read by initSdk.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.log.LogUtil2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.SdkConfig;

public class KsAdLoader {
    public String appId;
    public String userId;
    public boolean enabled;
    public KsRewardVideoAd rewardAd;
    public KsFullScreenVideoAd fullScreenAd;


    public boolean initSdk(Context context, String appid, String appName) {
        // appid must be non-null. A repeat call with the id the SDK already has returns true at
        // once, without touching SdkGlobals.
        if (appid.equals(KsAdSDK.getAppId())) {
            return true;
        }

        SdkConfig sdkConfig;
        // an app id prefixed with "k-" overrides the one passed in
        if (appId != null && appId.indexOf("k-") >= 0) {
            // This reads the appId field rather than the appid parameter and matches "k-" anywhere
            // in it, so a field value of "xk-123" makes the SDK use "123".
            sdkConfig = new SdkConfig.Builder()
                    .appId(appId.substring(appId.indexOf("k-") + 2))
                    .showNotification(true)
                    .debug(true)
                    .build();
        } else {
            // Both branches enable notifications and debug mode; only the source of the app id
            // differs.
            sdkConfig = new SdkConfig.Builder()
                    .appId(appid)
                    .showNotification(true)
                    .debug(true)
                    .build();
        }
        boolean initialized = KsAdSDK.init(context, sdkConfig);
        if (initialized) {
            LogUtil2.info("osetInit","快手初始化成功-"+KsAdSDK.getSDKVersion());
        }else {
            LogUtil2.info("osetInit","快手初始化失败"+KsAdSDK.getSDKVersion());
        }
        // SdkGlobals keeps the appid parameter even when the "k-" override chose another id for
        // the SDK, and it is updated whether or not init succeeded.
        SdkGlobals.ksAppId = appid;
        SdkGlobals.ksAppName = appName;
        return initialized;
    }

    /**
     * 绑定信息流广告活动，绑定所填参数，最后交给外部调用
     *
     * @param activity   上下文
     * @param requestId  请求id
     * @param advertId   广告位id
     * @param view       广告视图
     * @param feedAd     广告
     * @param listener   事件监听器
     */
    public final void bindFeedAd(Activity activity, String requestId, String advertId, View view, KsFeedAd feedAd, OSETInformationListener listener) {
        // Each call creates a fresh listener that captures these arguments, so one KsAdLoader can
        // bind many feed ads.
        feedAd.setAdInteractionListener(new FeedInteractionListener(this, activity, requestId, view, advertId,listener));
    }


    /**
     * Holds one feed ad's context; each callback hands itself to a task so that tracking and the
     * listener call run on the UI thread.
     */
    public static class FeedInteractionListener implements KsFeedAd.AdInteractionListener {
        private final Activity activity;
        private final String requestId;
        private final View view;
        private final String advertId;
        private final OSETInformationListener listener;



        public FeedInteractionListener(KsAdLoader ksLoader, Activity activity, String requestId, View view, String advertId, OSETInformationListener listener) {
            this.activity = activity;
            this.requestId = requestId;
            this.view = view;
            this.advertId = advertId;
            this.listener = listener;
        }

        @Override
        public void onAdClicked() {
            activity.runOnUiThread(new ClickTrackTask(this));
        }


        @Override
        public void onAdShow() {
            activity.runOnUiThread(new ShowTrackTask(this));
        }



        private static class ClickTrackTask implements Runnable {
            private final FeedInteractionListener feedInteractionListener;

            public ClickTrackTask(FeedInteractionListener feedInteractionListener) {
                this.feedInteractionListener = feedInteractionListener;
            }

            @Override
            public void run() {
                // the click is tracked only once per view tag
                if (AdTrackUtil.getFlag(feedInteractionListener.activity, feedInteractionListener.requestId + feedInteractionListener.view.getTag().toString()).equals("")) {
                    // The dedupe key is requestId followed by the view's tag text, so the view
                    // must carry a non-null tag; requestId "r1" and tag 2 give key "r12". The flag
                    // is stored before tracking, so later clicks with the same key skip tracking
                    // but still reach onClick.
                    AdTrackUtil.putFlag(feedInteractionListener.activity,feedInteractionListener.requestId + feedInteractionListener.view.getTag().toString(), "aa");
                    AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/click", feedInteractionListener.activity, feedInteractionListener.requestId, feedInteractionListener.advertId, 5, "kuaishou");
                }
                feedInteractionListener.listener.onClick(feedInteractionListener.view);
            }
        }

        private static class ShowTrackTask implements Runnable {
            private final FeedInteractionListener feedInteractionListener;

            public ShowTrackTask(FeedInteractionListener feedInteractionListener) {
                this.feedInteractionListener = feedInteractionListener;
            }

            @Override
            public void run() {
                // Impressions are tracked on every onAdShow, with no dedupe key.
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/imp", feedInteractionListener.activity, feedInteractionListener.requestId, feedInteractionListener.advertId, 5, "kuaishou");
                feedInteractionListener.listener.onShow(feedInteractionListener.view);

            }
        }



        /**
         * Runs for a dislike click, which counts as a close: a close event is tracked and onClose
         * gets the bound view.
         */
        public static class CloseTrackTask implements Runnable {
            private final FeedInteractionListener feedInteractionListener;

            public CloseTrackTask(FeedInteractionListener feedInteractionListener) {
                this.feedInteractionListener = feedInteractionListener;
            }

            @Override
            public void run() {
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/close", feedInteractionListener.activity, feedInteractionListener.requestId, feedInteractionListener.advertId, 5, "kuaishou");
                feedInteractionListener.listener.onClose(feedInteractionListener.view);
            }
        }


        /**
         * Download tip dialog events are ignored.
         */
        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onDislikeClicked() {
            activity.runOnUiThread(new CloseTrackTask(this));
        }

    }



}
