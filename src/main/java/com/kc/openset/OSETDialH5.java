/*
 * Opens the lucky-turntable web screen. showLuckyTurntable stores the video listener globally and
 * starts OSETDiaH5Activity with the ad ids, the user id and a page address chosen by isDebug.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETDiaH5Activity;
import com.kc.openset.callback.SdkGlobals;

public class OSETDialH5 {
    public static OSETDialH5 instance;
    public static OSETDialH5 getInstance(){
        if(instance == null){
            instance = new OSETDialH5();
        }
        return instance;
    }

    /**
     * Read only when showLuckyTurntable runs, so it must be set before that call; it lives on the
     * shared instance and carries over to later calls.
     */
    public boolean isDebug = false;

    /**
     * Returns this so it can be chained, as in
     * getInstance().setIsDebug(true).showLuckyTurntable(...).
     */
    public OSETDialH5 setIsDebug(boolean value){
        isDebug = value;
        return this;
    }

    /**
     * 大转盘
     * @param userId 用户id
     * @param videoId 视频id
     * @param bannerId bannerid
     * @param interId 插屏id
     * @param listener OSETVideoListener
     */
    public void showLuckyTurntable(Activity activity, String userId, String videoId, String bannerId, String interId, OSETVideoListener listener) {
        SdkGlobals.videoListener = listener;
        Intent intent = new Intent(activity, OSETDiaH5Activity.class);
        intent.putExtra("rewardId", videoId);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("insertId", interId);
        intent.putExtra("userId", userId);
        if(isDebug){
            intent.putExtra("url", "http://roulette-test.sdk-host.example");
        }else{
            intent.putExtra("url", "https://roulette.sdk-host.example");
        }
        activity.startActivity(intent);
    }

}
