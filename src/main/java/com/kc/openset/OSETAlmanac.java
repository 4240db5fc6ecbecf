/*
 * Opens the almanac screen. showAlmanac stores the caller's video listener in a shared global,
 * then starts OSETTreasureActivity with the reward and banner ids and the page address as intent
 * extras.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETTreasureActivity;
import com.kc.openset.callback.SdkGlobals;

public class OSETAlmanac {
    public static OSETAlmanac instance;

    /**
     * Builds the instance on the first call and returns that same object from the public static
     * field on later calls.
     */
    public static OSETAlmanac getInstance() {
        if (instance == null) {
            instance = new OSETAlmanac();
        }
        return instance;
    }

    /**
     * 万年历
     *
     * @param videoId    激励视频
     * @param bannerId   banner id
     */
    public void showAlmanac(Activity activity, String videoId, String bannerId, OSETVideoListener dsjListener) {
        SdkGlobals.videoListener = dsjListener;
        Intent intent = new Intent(activity, OSETTreasureActivity.class);
        intent.putExtra("rewardId", videoId);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("url", "https://lunar.sdk-host.example");
        activity.startActivity(intent);
    }
}
