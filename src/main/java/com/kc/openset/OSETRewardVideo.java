/*
 * Loads a reward video for one advert id as ad type 4, and SequenceLoader calls loadEntry for each
 * entry. Each case starts its network's load and passes the verify flag both to its loader or
 * holder and to the network callback. onLoaded records in playState which agency's ad is ready.
 * showRewardAd switches on that name to reach the object holding the ad, then clears it so one
 * load is shown only once. destory sets playState to "destory", which onLoaded will not overwrite,
 * and drops the loaders.
 */
package com.kc.openset;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.iBookStar.YmLoadManager;
import com.kc.openset.ad.FallbackAdHolder;
import com.kc.openset.ad.BaiduAdLoader;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.ad.GdtAdLoader;
import com.kc.openset.ad.JuliymHolder;
import com.kc.openset.ad.KsListener;
import com.kc.openset.ad.OpenDspListener;
import com.kc.openset.ad.RewardVideoAdapter;
import com.kc.openset.ad.YmRewardVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.callback.SequenceLoader;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.OSETLoadCommon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.od.reward.ODFullScreenVideo;

/**
 * Loads one reward video through the advert's waterfall and shows it once when asked, as
 * OSETFullVideo does for full-screen videos. With setVerify(true) the networks report the reward
 * input and ask the ad service to verify the reward.
 */
public class OSETRewardVideo extends SequenceLoader {
    public OSETVideoListener videoListener;
    public boolean verify;
    /**
     * Holds the agency whose ad is ready. It is "" when none is ready and "destory" after
     * destory().
     */
    public String playState = "";
    public KsAdLoader ksAdLoader;
    public GdtAdLoader gdtAdLoader;
    public BaiduAdLoader baiduAdLoader;
    public JuliymHolder juliymHolder;
    public FallbackAdHolder fallbackAdHolder;

    /**
     * Must be set before load(), because loadEntry copies it into each network's loader and
     * callback as the load starts.
     */
    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public void load(Activity activity, String advertId, OSETVideoListener listener) {
        videoListener = listener;
        // Clears a ready ad left from an earlier load, and also the "destory" mark, so a destroyed
        // object can load again.
        playState = "";
        LogUtil2.d("httpresponse", "调用激励视频广告:" + advertId);
        request(activity, advertId, 4);
    }

    @Override
    protected boolean loadEntry(String agency, String key, String token) {
        // Returns false without loading when the agency is not one of the five below or its
        // OSETLoadCommon switch is off. Each case reuses its loader until destory().
        switch (agency) {
            case "kuaishou":
                if (!OSETLoadCommon.isLoadKS) {
                    return false;
                }
                if (ksAdLoader == null) {
                    ksAdLoader = new KsAdLoader();
                }
                ksAdLoader.appId = token;
                ksAdLoader.enabled = verify;
                ksAdLoader.initSdk(activity, SdkGlobals.ksAppId, SdkGlobals.ksAppName);
                AdTrackUtil.trackEvent("http://track.example/track/event/request", activity, requestId, advertId, 4, "kuaishou");
                // key must parse as a long, because Long.valueOf throws NumberFormatException
                // otherwise.
                KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(Long.valueOf(key)).build(),
                        new KsListener(ksAdLoader, activity, requestId, advertId, videoListener, itemLoadListener, verify));
                return true;
            case "guangdiantong":
                if (!OSETLoadCommon.isLoadGDT) {
                    return false;
                }
                if (gdtAdLoader == null) {
                    gdtAdLoader = new GdtAdLoader();
                }
                gdtAdLoader.rewardCallbackEnabled = verify;
                // No tracking call is made in this case; loadRewardVideo gets the request id, key
                // and advert id itself.
                gdtAdLoader.loadRewardVideo(activity, requestId, key, advertId, videoListener, itemLoadListener);
                return true;
            case "baidu":
                if (!OSETLoadCommon.isLoadBD) {
                    return false;
                }
                if (baiduAdLoader == null) {
                    baiduAdLoader = new BaiduAdLoader();
                }
                baiduAdLoader.needReward = verify;
                AdTrackUtil.track("http://track.tracker.example/track/event/request", activity, requestId, advertId, 4, "baidu");
                // The RewardVideoAd is stored on the loader before load() so that showRewardAd
                // calls show() on the same object.
                baiduAdLoader.rewardVideoAd = new RewardVideoAd(activity, key,
                        new RewardVideoAdapter(baiduAdLoader, videoListener, activity, requestId, advertId, verify, itemLoadListener));
                baiduAdLoader.rewardVideoAd.load();
                return true;
            case "juliym":
                if (!OSETLoadCommon.isLoadYM) {
                    return false;
                }
                if (juliymHolder == null) {
                    juliymHolder = new JuliymHolder();
                }
                juliymHolder.rewardCallbackEnabled = verify;
                AdTrackUtil.track("http://track.sample-ads.example/track/event/request", activity, requestId, advertId, 4, "juliym");
                // The holder, the ids, the host listener and verify go to the Ym callback. The
                // rewardAd that showRewardAd later shows is read from the same holder.
                YmLoadManager.loadRewardAd(activity, key,
                        new YmRewardVideoListener(juliymHolder, activity, requestId, advertId, videoListener, itemLoadListener, verify));
                return true;
            case "opendsp":
                if (!OSETLoadCommon.isLoadDSP) {
                    return false;
                }
                if (fallbackAdHolder == null) {
                    fallbackAdHolder = new FallbackAdHolder();
                }
                FallbackAdHolder holder = fallbackAdHolder.withAdSource("opendsp");
                holder.serverVerify = verify;
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request", activity, requestId, advertId, 4, holder.channelTag);
                holder.fullScreenVideo = new ODFullScreenVideo();
                // showFullScreenVideo starts the request. The OpenDspListener gets the holder,
                // ids, host listener and verify flag.
                holder.fullScreenVideo.showFullScreenVideo(key,
                        new OpenDspListener(holder, requestId, activity, videoListener, advertId, itemLoadListener, verify));
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onLoaded(String agency) {
        if (!"destory".equals(playState)) {
            playState = agency;
        }
    }

    @Override
    protected void onError(String code, String msg) {
        // videoListener is the one given to load().
        videoListener.onError(code, msg);
    }

    /**
     * Shows the video that loaded; each load shows once.
     */
    public void showRewardAd(Activity activity) {
        // With playState "" or "destory", nothing is shown and only an error is logged.
        switch (playState) {
            case "kuaishou":
                ksAdLoader.rewardAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
                break;
            case "guangdiantong":
                gdtAdLoader.rewardAd.showAD(activity);
                break;
            case "baidu":
                baiduAdLoader.rewardVideoAd.show();
                break;
            case "juliym":
                juliymHolder.rewardAd.show(activity);
                break;
            case "opendsp":
                fallbackAdHolder.fullScreenVideo.showAd(activity);
                break;
            default:
                LogUtil2.e("showRewardError", "请先保证load成功");
                return;
        }
        // Cleared only after a show call, so a second showRewardAd without a new load falls to the
        // default case.
        playState = "";
    }

    public void destory() {
        // Because playState becomes "destory", a later showRewardAd reaches the default case
        // rather than a cleared loader.
        playState = "destory";
        ksAdLoader = null;
        gdtAdLoader = null;
        baiduAdLoader = null;
        juliymHolder = null;
        fallbackAdHolder = null;
    }
}
