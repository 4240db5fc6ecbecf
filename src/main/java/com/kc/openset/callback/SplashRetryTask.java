package com.kc.openset.callback;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.OSETSplash;

/**
 * Loads the CSJ splash once the container has been laid out (posted to the container), unless a
 * newer show has taken over the splash meanwhile.
 */
public class SplashRetryTask implements Runnable {

    public final OSETSplash splash;
    public final Activity activity;
    public final String key;
    public final ViewGroup container;
    public final int showNumber;

    public SplashRetryTask(OSETSplash splash, Activity activity, String key, ViewGroup container) {
        this.splash = splash;
        this.activity = activity;
        this.key = key;
        this.container = container;
        // showCount is read when the task is built, so the task must be built by the show that
        // posts it.
        this.showNumber = splash.showCount;
    }

    @Override
    public void run() {
        if (showNumber != splash.showCount) {
            return;
        }
        // advertId, requestId and both listeners are read from splash when the task runs, so they
        // belong to the current show.
        splash.csjLoader.loadSplash(activity, splash.advertId, splash.requestId, key, container, splash.listener, splash.itemListener);
    }
}
