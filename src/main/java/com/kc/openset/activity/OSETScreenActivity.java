/*
 * Base of the SDK's screens. showAds reads the banner, interstitial and reward ids from the
 * intent, starts the banner in fl_banner, and starts the interstitial when an insertId was given.
 * playVideo loads a new OSETRewardVideo, shows it as soon as it loads, and passes each callback on
 * to hostListener when it is set. On reward it calls onVideoReward, which subclasses override.
 * isLoading blocks another request from the start of a load until the video shows or fails, and
 * onDestroy releases the banner and interstitial.
 */
package com.kc.openset.activity;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETInsert;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;
import com.kc.openset.internal.BannerCallback;
import com.kc.openset.internal.InsertCallback;

/**
 * What the SDK's own screens share: the banner (in fl_banner) and the interstitial under the ids
 * they are started with, and the reward video, whose callbacks go on to hostListener.
 */
public abstract class OSETScreenActivity extends AppCompatActivity {
    public String bannerId;
    public String insertId;
    public String rewardId;
    public OSETBanner banner;
    public OSETInsert insert;
    public OSETRewardVideo rewardVideo;
    /**
     * Stays null unless a subclass sets it, and every forward checks for that.
     */
    public OSETVideoListener hostListener;
    /**
     * Set in playVideo and cleared only by onShow or onError. Until one of these arrives, each
     * further playVideo only shows a toast.
     */
    public boolean isLoading = false;

    /**
     * Call after setContentView; the interstitial shows only when an insertId was given.
     */
    public void showAds(String rewardKey) {
        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("insertId");
        // The subclass names the extra that holds the reward id, such as "rewardId".
        rewardId = getIntent().getStringExtra(rewardKey);
        banner = new OSETBanner();
        // Needs fl_banner in the layout, so setContentView must come first.
        banner.show(this, bannerId, findViewById(R.id.fl_banner), new BannerCallback(this));
        if (insertId != null) {
            insert = new OSETInsert();
            insert.show(this, insertId, new InsertCallback(this));
        }
    }

    /**
     * Called when the video grants its reward.
     */
    public void onVideoReward(String key) {
    }

    public void playVideo() {
        if (isLoading) {
            Toast.makeText(getApplicationContext(), "正在拉取广告，请稍后~", Toast.LENGTH_SHORT).show();
            return;
        }
        isLoading = true;
        // A new OSETRewardVideo is made for each request, so each load starts from an empty
        // playState.
        rewardVideo = new OSETRewardVideo();
        rewardVideo.load(this, rewardId, new OSETVideoListener() {
            @Override
            public void onLoad() {
                if (hostListener != null) hostListener.onLoad();
                // The video is shown as soon as it loads; the host is told of the load first.
                rewardVideo.showRewardAd(OSETScreenActivity.this);
            }

            @Override
            public void onShow() {
                isLoading = false;
                if (hostListener != null) hostListener.onShow();
            }

            @Override
            public void onClick() {
                if (hostListener != null) hostListener.onClick();
            }

            @Override
            public void onClose(String key) {
                if (hostListener != null) hostListener.onClose(key);
                // The reward video releases its loaders after close. The field keeps the object
                // until the next playVideo replaces it.
                rewardVideo.destory();
            }

            @Override
            public void onError(String code, String msg) {
                isLoading = false;
                Toast.makeText(getApplicationContext(), "广告获取失败，请稍后重试~", Toast.LENGTH_SHORT).show();
                if (hostListener != null) hostListener.onError(code, msg);
            }

            @Override
            public void onItemError(String code, String msg) {
                if (hostListener != null) hostListener.onItemError(code, msg);
            }

            @Override
            public void onVideoStart() {
                if (hostListener != null) hostListener.onVideoStart();
            }

            @Override
            public void onVideoEnd(String key) {
                if (hostListener != null) hostListener.onVideoEnd(key);
            }

            @Override
            public void onReward(String key) {
                // The host hears of the reward before this screen's own onVideoReward runs.
                if (hostListener != null) hostListener.onReward(key);
                onVideoReward(key);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover screens where showAds never ran, or where no insertId was given.
        if (banner != null) banner.destory();
        if (insert != null) insert.destory();
    }
}
