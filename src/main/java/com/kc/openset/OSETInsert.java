/*
 * Requests an interstitial for one advert id as ad type 2, and SequenceLoader calls loadEntry for
 * each entry. Each case starts the matching network's load and hands the request id, advert id,
 * host listener and itemLoadListener to that network's callback, which shows the ad. loadEntry
 * returns false for an agency that is unknown or switched off in OSETLoadCommon, and true once a
 * load has begun. onError passes failures to the host listener, and destory drops the loaders.
 */
package com.kc.openset;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.ad.BaiduAdLoader;
import com.kc.openset.ad.CsjAdLoader;
import com.kc.openset.ad.CsjExpressLoadCallback;
import com.kc.openset.ad.FallbackAdHolder;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.ad.InsertAdListener;
import com.kc.openset.ad.InterstitialAdLoader;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.callback.SequenceLoader;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.OSETLoadCommon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.od.insert.ODInsert;

/**
 * Shows one interstitial through the advert's waterfall; each network shows it as soon as it loads.
 */
public class OSETInsert extends SequenceLoader {
    /**
     * Set by show() before the request. The network callbacks and onError report to it.
     */
    public OSETListener listener;
    public CsjAdLoader csjLoader;
    public KsAdLoader ksLoader;
    public BaiduAdLoader baiduLoader;
    public FallbackAdHolder odHolder;

    /**
     * The type 2 passed to request is the same type sent in each tracking call of loadEntry.
     */
    public void show(Activity activity, String advertId, OSETListener listener) {
        this.listener = listener;
        LogUtil2.log("httpresponse", "调用插屏广告:" + advertId);
        request(activity, advertId, 2);
    }

    /**
     * key is the network's slot id and token is stored as the Kuaishou app id. The request is
     * counted through AdTrackUtil.track before each load, except for Baidu, whose loader gets the
     * ids itself.
     */
    @Override
    protected boolean loadEntry(String agency, String key, String token) {
        switch (agency) {
            case "chuanshanjia":
                if (!OSETLoadCommon.isLoadCSJ) {
                    return false;
                }
                // Each loader is created once and reused by later entries and later show() calls
                // on this object until destory().
                if (csjLoader == null) {
                    csjLoader = new CsjAdLoader();
                }
                csjLoader.init(activity);
                AdTrackUtil.track("http://track.example/track/event/request", activity, requestId, advertId, 2, "chuanshanjia");
                // Asks for a single express ad with deep links allowed and an accepted size of 300
                // by 300.
                AdSlot slot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true).setAdCount(1)
                        .setExpressViewAcceptedSize(300, 300).build();
                TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(slot,
                        new CsjExpressLoadCallback(csjLoader, activity, requestId, advertId, listener, itemLoadListener));
                return true;
            case "kuaishou":
                if (!OSETLoadCommon.isLoadKS) {
                    return false;
                }
                if (ksLoader == null) {
                    ksLoader = new KsAdLoader();
                }
                // The entry's token goes into the loader's appId, while initSdk gets the global
                // Kuaishou app id and name.
                ksLoader.appId = token;
                ksLoader.initSdk(activity, SdkGlobals.ksAppId, SdkGlobals.ksAppName);
                AdTrackUtil.track("http://track.sample-ads.example/track/event/request", activity, requestId, advertId, 2, "kuaishou");
                // key must be a decimal number, because Long.valueOf throws NumberFormatException
                // otherwise.
                KsAdSDK.getLoadManager().loadInterstitialAd(new KsScene.Builder(Long.valueOf(key)).build(),
                        new InterstitialAdLoader(ksLoader, activity, requestId, advertId, listener, itemLoadListener));
                return true;
            case "baidu":
                if (!OSETLoadCommon.isLoadBD) {
                    return false;
                }
                if (baiduLoader == null) {
                    baiduLoader = new BaiduAdLoader();
                }
                baiduLoader.loadInterstitialAd(activity, advertId, requestId, key, listener, itemLoadListener);
                return true;
            case "opendsp":
                if (!OSETLoadCommon.isLoadDSP) {
                    return false;
                }
                if (odHolder == null) {
                    odHolder = new FallbackAdHolder();
                }
                // The holder from withAdSource supplies the channel name for the tracking call and
                // is given to the ODInsert listener.
                FallbackAdHolder holder = odHolder.withAdSource("opendsp");
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request", activity, requestId, advertId, 2, holder.channelTag);
                ODInsert.getInstance().showInsert(activity, key,
                        new InsertAdListener(holder, activity, requestId, advertId, listener, itemLoadListener));
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onError(String code, String msg) {
        // listener is the one given to the last show() call.
        listener.onError(code, msg);
    }

    /**
     * Only the loader references are cleared; listener is kept.
     */
    public void destory() {
        csjLoader = null;
        ksLoader = null;
        baiduLoader = null;
        odHolder = null;
    }
}
