/*
 * Handles a Kuaishou interstitial load and shows the first ad right away on the given activity. A
 * missing, destroyed or finishing activity, or an empty result, turns into onerror on the
 * SDKItemLoadListener. SDK errors are also tracked and passed to the OSETListener. Once the ad is
 * shown, clicks, impressions and closes are tracked and forwarded to the listener on the UI
 * thread, while the video, skip and dismiss callbacks do nothing.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class InterstitialAdLoader implements KsLoadManager.InterstitialAdListener {
    private final OSETListener listener;
    private final String requestId;
    private final String advertId;
    private final Activity activity;
    private final SDKItemLoadListener loadListener;

    public InterstitialAdLoader(KsAdLoader ksLoader, Activity activity, String requestId, String advertId, OSETListener listener, SDKItemLoadListener loadListener) {
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.loadListener = loadListener;
    }
    @Override
    public void onError(int code, String msg) {
        // The failure is posted to the UI thread, where it is tracked, logged, forwarded with a
        // "ks" prefix such as "ks40003", and then reported to the load listener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.trackError("http://track.sample-ads.example/error/log", activity, requestId, advertId, 2,"kuaishou",code + "");
                LogUtil2.error("showInsertError", "code:K" + code + "---message:" + msg);
                listener.onItemError("ks" + code, msg);
                loadListener.onerror();
            }
        });
    }

    /**
     * The ad count reported here is ignored; only the list passed to onInterstitialAdLoad is used.
     */
    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAdList) {
        // The activity must still be usable because showInterstitialAd below draws on it; each
        // rejected case ends in onerror without tracking.
        if (activity!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    loadListener.onerror();
                    return;
                }
            }
            if (activity.isFinishing()) {
                loadListener.onerror();
                return;
            }
        }else {
            loadListener.onerror();
            return;
        }
        if (ksInterstitialAdList == null|| ksInterstitialAdList.size()==0) {
            LogUtil2.error("showInsertError", "code:K "  + " 获取广告数量为0");
            loadListener.onerror();
            return;
        }
        AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/request_success", activity, requestId, advertId, 2,"kuaishou");
        // Only the first ad is shown; any further ads in the list are ignored.
        KsInterstitialAd ksInterstitialAd = ksInterstitialAdList.get(0);
        // Playback starts with sound on.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true).build();
        // The interaction listener is attached before showInterstitialAd, so the show and click
        // events of this display are caught.
        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {

                // Click, show and close each track their event before calling the listener, all on
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/click", activity, requestId, advertId, 2,"kuaishou");

                        listener.onClick();

                    }
                });

            }

            @Override
            public void onAdShow() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/imp", activity, requestId, advertId, 2,"kuaishou");

                        listener.onShow();

                    }
                });

            }

            @Override
            public void onAdClosed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/close", activity, requestId, advertId, 2,"kuaishou");
                        listener.onClose();

                    }
                });

            }

            // Dismiss, video and skip events are neither tracked nor forwarded.
            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoPlayError(int code, int msg) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onSkippedAd() {

            }
        });
        // The ad is shown on the activity checked above, from inside the load callback itself.
        ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);

    }
}
