package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETStudyActivity;
import com.kc.openset.callback.SdkGlobals;

/**
 * Entry point that opens the study (answer) screen with its banner, interstitial and reward ids.
 */
public class OSETStudy {

    /**
     * 学习答题
     * @param bannerId  banner id
     * @param insertId  插屏id
     * @param videoId  视频id
     * @param answerCount  还需答题次数
     */
    public void showStudy(Activity activity, String bannerId, String insertId, String videoId, int answerCount, OSETVideoListener listener) {
        Intent intent = new Intent(activity, OSETStudyActivity.class);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("insertId", insertId);
        intent.putExtra("rewardId", videoId);
        intent.putExtra("answerCount", answerCount);
        // The listener cannot travel in the Intent, so it goes into a static. The latest showStudy
        // call's listener replaces any earlier one.
        SdkGlobals.videoListener = listener;
        activity.startActivity(intent);
    }
}
