/*
 * Adapts Sigmob splash callbacks to an OSETListener and an SDKItemLoadListener. Each handled event
 * is posted to the activity's UI thread as a Splash*Task that reads this object's public fields.
 * Load success itself does nothing, and success is reported only once the splash is shown. Skip
 * events are ignored.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.listener.SDKItemLoadListener;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

public class SplashCallback implements WindSplashADListener {
    public final Activity activity;
    public final String adId;
    public final String slotId;
    public final OSETListener listener;
    public final SDKItemLoadListener loadListener;
    /**
     * SigmobAdLoader passes requestId as adId and advertId as slotId, and the loader argument is
     * not kept.
     */
    public SplashCallback(SigmobAdLoader loader,Activity activity, String adId, String slotId, OSETListener listener, SDKItemLoadListener loadListener) {
        this.activity = activity;
        this.adId =  adId;
        this.slotId = slotId;
        this.listener = listener;
        this.loadListener = loadListener;
    }
    @Override
    public void onSplashAdClick(String s) {
        this.activity.runOnUiThread(new SplashClickTask(this));
    }
    @Override
    public void onSplashAdClose(String s) {
        this.activity.runOnUiThread(new SplashCloseTask(this));
    }
    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String s) {
        this.activity.runOnUiThread(new SplashLoadErrorTask(this,windAdError));
    }
    @Override
    public void onSplashAdLoadSuccess(String s) {
    }
    @Override
    public void onSplashAdShow(String s) {
        // Showing is the point where SplashShowTask records request_success, because the
        // load-success callback above reports nothing.
        this.activity.runOnUiThread(new SplashShowTask(this));
    }
    @Override
    public void onSplashAdShowError(WindAdError windAdError, String s) {
        // A loaded splash that fails to show is reported like a failed load.
        this.activity.runOnUiThread(new SplashLoadErrorTask(this,windAdError));
    }
    @Override
    public void onSplashAdSkip(String s) {
    }
}
