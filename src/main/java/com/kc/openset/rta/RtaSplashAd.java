package com.kc.openset.rta;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.ad.OpenDspSplashListener;

/**
 * One RTA splash request: where it shows and who hears of it.
 */
public class RtaSplashAd {

    /**
     * The callback needs all three; activity also supplies the UI thread.
     */
    public OpenDspSplashListener listener;
    public Activity activity;
    public ViewGroup container;
}
