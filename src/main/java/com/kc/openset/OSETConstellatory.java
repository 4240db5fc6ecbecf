/*
 * Opens the horoscope screen. show puts the banner, interstitial and reward-video ids on the
 * intent as extras, stores the caller's listener in a shared global, and starts
 * OSETConstellatoryActivity.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETConstellatoryActivity;
import com.kc.openset.callback.SdkGlobals;

public class OSETConstellatory {
    public static OSETConstellatory instance;

    public static OSETConstellatory getInstance() {
        if (instance == null) {
            instance = new OSETConstellatory();
        }
        return instance;
    }

    /**
     * 星座占卜
     * @param bannerId  banner id
     * @param insertId  插屏id
     * @param videoId  视频id
     */
    public void show(Activity activity, String bannerId, String insertId, String videoId, OSETConstellatoryListener listener) {
        Intent intent = new Intent(activity, OSETConstellatoryActivity.class);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("insertId", insertId);
        intent.putExtra("rewardId", videoId);
        // The listener is set before startActivity, so it is in place when the screen starts; a
        // later call replaces it for every open screen.
        SdkGlobals.constellatoryListener = listener;
        activity.startActivity(intent);
    }

}
