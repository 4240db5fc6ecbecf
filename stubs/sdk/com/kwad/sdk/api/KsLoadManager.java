// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class KsLoadManager {

    KsLoadManager() {
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> adList);

        void onError(int code, String msg);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface EntryElementListener {
        void onEntryLoad(Object entry);

        void onError(int code, String msg);
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        StandIn.post(() -> {
            // Here a request either fills or fails with the one no-ad code, while the SDK can also
            // fail for network or setup reasons.
            if (!KsStandIn.fills(scene)) {
                listener.onError(KsStandIn.NO_AD_CODE, KsStandIn.NO_AD_MESSAGE);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        StandIn.post(() -> {
            if (!KsStandIn.fills(scene)) {
                listener.onError(KsStandIn.NO_AD_CODE, KsStandIn.NO_AD_MESSAGE);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            // At least one ad, so an adNum of zero or less gives one, and otherwise exactly adNum,
            // while the SDK may return fewer than asked.
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        StandIn.post(() -> {
            if (!KsStandIn.fills(scene)) {
                listener.onError(KsStandIn.NO_AD_CODE, KsStandIn.NO_AD_MESSAGE);
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        StandIn.post(() -> {
            if (!KsStandIn.fills(scene)) {
                listener.onError(KsStandIn.NO_AD_CODE, KsStandIn.NO_AD_MESSAGE);
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            // One ad, whatever adNum the scene asks for.
            ads.add(new KsFullScreenVideoAd());
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        StandIn.post(() -> {
            if (!KsStandIn.fills(scene)) {
                listener.onError(KsStandIn.NO_AD_CODE, KsStandIn.NO_AD_MESSAGE);
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        StandIn.post(() -> {
            if (!KsStandIn.fills(scene)) {
                listener.onError(KsStandIn.NO_AD_CODE, KsStandIn.NO_AD_MESSAGE);
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            ads.add(new KsInterstitialAd());
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return KsStandIn.fills(scene) ? new StandInContentPage() : null;
    }
}
