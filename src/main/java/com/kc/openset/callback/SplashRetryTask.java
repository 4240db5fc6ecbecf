package com.kc.openset.callback;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.OSETSplash;

/**
 * Loads the CSJ splash once the container has been laid out (posted to the container).
 */
public class SplashRetryTask implements Runnable {

    public final OSETSplash splash;
    public final Activity activity;
    public final String key;
    public final ViewGroup container;

    public SplashRetryTask(OSETSplash splash, Activity activity, String key, ViewGroup container) {
        this.splash = splash;
        this.activity = activity;
        this.key = key;
        this.container = container;
    }

    @Override
    public void run() {
        splash.csjLoader.loadSplash(activity, splash.advertId, splash.requestId, key, container, splash.listener, splash.itemListener);
    }
}
