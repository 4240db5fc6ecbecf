/*
 * Reward video callbacks for the details activity. The ad is shown as soon as it loads, and a
 * reward adds one to the stored reward count and sets the activity's rewarded flag. Closing the ad
 * resumes playback only when canPlay is set, and an error shows a retry toast. The start, end,
 * show, click and item error callbacks do nothing.
 */
package com.kc.openset.xmlyui;

import android.widget.Toast;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class RewardVideoListener implements OSETVideoListener {
    public final OSETXMLADetailsActivity activity;

    @Override
    public void onVideoEnd(String str) {
    }

    @Override
    public void onVideoStart() {
    }

    public RewardVideoListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        this.activity.rewardVideo.showRewardAd(this.activity.hostActivity);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onClose(String str) {
        if (this.activity.canPlay) {
            this.activity.playerManager.play();
        }
    }

    @Override
    public void onError(String str, String str2) {
        Toast.makeText(this.activity.hostActivity, "请稍后再次尝试解锁声音~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemError(String str, String str2) {
    }

    @Override
    public void onReward(String str) {
        AdTrackUtil.setRewardCount(this.activity.hostActivity, AdTrackUtil.getRewardCount(this.activity.hostActivity) + 1);
        this.activity.rewarded = true;
    }
}
