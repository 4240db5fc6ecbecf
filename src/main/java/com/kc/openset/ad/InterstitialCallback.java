/*
 * Adapts Sigmob interstitial callbacks to the OSETVideoListener and SDKItemLoadListener pair
 * supplied by SigmobAdLoader.loadInterstitial. Each handled event is moved onto the activity's UI
 * thread by posting a small Interstitial*Task that reads this object's public fields, so those
 * fields are the state shared with the task classes. The string argument of each callback is not
 * read, and the preload callbacks do nothing.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.SDKItemLoadListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;

public class InterstitialCallback implements WindInterstitialAdListener {
    public final Activity activity;
    public final SDKItemLoadListener loadListener;
    public final String adId;
    public final String slotId;
    public final OSETVideoListener videoListener;
    /**
     * SigmobAdLoader passes its requestId as adId and its advertId as slotId, and the loader
     * argument itself is not kept.
     */
    public InterstitialCallback(SigmobAdLoader loader, Activity activity, SDKItemLoadListener loadListener, String adId, String slotId, OSETVideoListener videoListener){
        this.activity=activity;
        this.loadListener=loadListener;
        this.adId = adId;
        this.slotId = slotId;
        this.videoListener = videoListener;
    }
    @Override
    public void onInterstitialAdClicked(String s) {
        this.activity.runOnUiThread(new InterstitialClickTask(this));
    }
    @Override
    public void onInterstitialAdClosed(String s) {
        this.activity.runOnUiThread(new InterstitialCloseTask(this));
    }
    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        // The error object is captured in the task so it can be read later on the UI thread.
        this.activity.runOnUiThread(new InterstitialLoadErrorTask(this,windAdError));
    }
    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        // Only report a successful load while the activity is still alive
        if (this.activity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.activity.isDestroyed())
                && !this.activity.isFinishing()) {
            this.activity.runOnUiThread(new InterstitialLoadSuccessTask(this));
        } else {
            // When the activity is gone, the failure goes straight to the load listener on the
            // calling thread, and the video listener is never told about the load.
            this.loadListener.onerror();
        }
    }
    @Override
    public void onInterstitialAdPlayEnd(String s) {
        this.activity.runOnUiThread(new InterstitialPlayEndTask(this));
    }
    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        // A playback error is reported the same way as a load error, so loadListener.onerror can
        // follow an earlier onLoad for the same ad.
        this.activity.runOnUiThread(new InterstitialPlayErrorTask(this,windAdError));
    }
    @Override
    public void onInterstitialAdPlayStart(String s) {
        this.activity.runOnUiThread(new InterstitialPlayStartTask(this));
    }
    @Override
    public void onInterstitialAdPreLoadFail(String s) {
    }
    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {
    }
}
