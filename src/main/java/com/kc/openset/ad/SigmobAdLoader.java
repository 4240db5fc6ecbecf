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

/**
 * Loads Sigmob splash and interstitial ads and wires their callbacks to the caller's listeners.
 */
public class SigmobAdLoader {
    public boolean isLoading;
    public String slotId;
    public WindInterstitialAd interstitialAd;
    public WindRewardVideoAd rewardVideoAd;

    public void loadSplash(Activity activity, String str, String sl, ViewGroup viewGroup, String str2, OSETListener oSETListener, SDKItemLoadListener loadListener) {
        // The request is built from str2, while str and sl are only used for tracking.
        WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(str2, "", null);
        windSplashAdRequest.setDisableAutoHideAd(false);
        // Fetch delay of 2 is passed straight to the Sigmob request.
        windSplashAdRequest.setFetchDelay(2);
        AdTrackUtil.track("http://track.tracker.example/track/event/request", activity, sl, str, 0, "sigmob");
        new WindSplashAD(windSplashAdRequest, new SplashCallback(this, activity, sl, str, oSETListener, loadListener)).loadAndShow(viewGroup);
    }
    public void loadInterstitial(Activity activity, String adId, String str, String sl, OSETVideoListener oSETVideoListener, SDKItemLoadListener loadListener) {
        // The ad is kept in a field so it stays reachable until its callbacks arrive; a new call
        // replaces the previous one.
        this.interstitialAd = new WindInterstitialAd(new WindInterstitialAdRequest(str, "", null));
        this.interstitialAd.setWindInterstitialAdListener(new InterstitialCallback(this,activity, loadListener,adId,sl,oSETVideoListener));
        // The request event is tracked before loadAd, so it is recorded even when the load fails
        // at once.
        AdTrackUtil.track("http://track.tracker.example/track/event/request", activity, adId, sl, 3, "sigmob");
        this.interstitialAd.loadAd();
    }
}
