package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETDialActivity;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.callback.AdTrackUtil;

/**
 * Entry point for the video prize wheel; every setting reaches the screen as an intent extra.
 */
public class OSETDial {
    public static OSETDial instance;
    public static OSETDial getInstance() {
        if(instance == null){
            instance = new OSETDial();
        }
        return instance;
    }

    /**
     * 视频抽奖
     * @param topPrizeStr   抽中大奖 文案
     * @param topPrizeChance 抽中大奖 概率
     * @param smallAwardStr  抽中小奖 文案
     * @param bannerId banner id
     * @param interId 插屏id
     * @param videoId  视频id
     * @param freeNumber  免费观看次数
     * @param allNumber  最大次数
     */
    public void show(Activity activity,
                     String topPrizeStr, int topPrizeChance, String smallAwardStr, String bannerId, String interId, String videoId, int freeNumber, int allNumber,  OSETDialListener listener) {
        Intent intent = new Intent(activity, OSETDialActivity.class);
        intent.putExtra("topPrizeStr", topPrizeStr);
        intent.putExtra("topPrizeChance", topPrizeChance);
        intent.putExtra("smallAwardStr", smallAwardStr);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("insertId", interId);
        // The extra key is spelled "reawardId", so the dial screen must read that spelling rather
        // than "rewardId".
        intent.putExtra("reawardId", videoId);
        intent.putExtra("freeCount", freeNumber);
        intent.putExtra("maxCount", allNumber);
        SdkGlobals.dialListener = listener;
        activity.startActivity(intent);
    }

    /**
     * 清除次数
     */
    public void clearNum(Activity activity) {
        AdTrackUtil.setNum(activity, 0);
    }
}
