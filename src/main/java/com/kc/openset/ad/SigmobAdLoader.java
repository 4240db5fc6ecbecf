/*
 * Starts Sigmob splash and interstitial requests. Each tracks a request event and wires in a
 * callback object that carries the activity, ids and listeners. The splash path loads and shows in
 * one step into the given container. The interstitial path only loads, keeping the ad in
 * interstitialAd. isLoading, slotId and rewardVideoAd are not touched by these methods.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

public class SigmobAdLoader {
    public boolean isLoading;
    public String slotId;
    public WindInterstitialAd interstitialAd;
    public WindRewardVideoAd rewardVideoAd;

    public void loadSplash(Activity activity, String advertId, String requestId, ViewGroup viewGroup, String key, OSETListener listener, SDKItemLoadListener loadListener) {
        // The request is built from key, while advertId and requestId are only used for tracking.
        WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(key, "", null);
        // Auto-hide stays enabled, so the SDK removes the splash from the container itself.
        windSplashAdRequest.setDisableAutoHideAd(false);
        windSplashAdRequest.setFetchDelay(2);
        AdTrackUtil.track("http://track.tracker.example/track/event/request", activity, requestId, advertId, 0, "sigmob");
        // SplashCallback receives requestId as its adId and advertId as its slotId, so its later
        // events track the ids in the same order as the request call above.
        new WindSplashAD(windSplashAdRequest, new SplashCallback(this, activity, requestId, advertId, listener, loadListener)).loadAndShow(viewGroup);
    }
    public void loadInterstitial(Activity activity, String requestId, String key, String advertId, OSETVideoListener listener, SDKItemLoadListener loadListener) {
        // Each call replaces any earlier interstitialAd, so only the latest request's ad is kept
        // on this loader.
        this.interstitialAd = new WindInterstitialAd(new WindInterstitialAdRequest(key, "", null));
        // The listener is attached before loadAd, so no load callback arrives without it.
        this.interstitialAd.setWindInterstitialAdListener(new InterstitialCallback(this,activity, loadListener,requestId,advertId,listener));
        // The request is tracked before loadAd, so it always precedes the success or error event
        // from the callback.
        AdTrackUtil.track("http://track.tracker.example/track/event/request", activity, requestId, advertId, 3, "sigmob");
        this.interstitialAd.loadAd();
    }
}
