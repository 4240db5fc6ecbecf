/*
 * Bridges Baidu reward-video callbacks to an OSETVideoListener and a loader-level
 * SDKItemLoadListener for one request. The BaiduAdLoader is held so its userId and needReward
 * settings can be read when the ad shows or a reward is verified. Most callbacks post to the
 * activity's UI thread and track before notifying the listener, while onAdLoaded and the first
 * onShow call run on the SDK's calling thread. Close, reward and completion all pass
 * AdTrackUtil.getVideoKey(adId), so the listener receives the same key for a given ad id.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.listener.SDKItemLoadListener;

public class RewardVideoAdapter implements RewardVideoAd.RewardVideoAdListener {
    public final BaiduAdLoader config;
    public final String adId;
    public final String slotId;
    public final boolean needReport;
    public final OSETVideoListener videoListener;
    public final Activity activity;
    public final SDKItemLoadListener loadListener;

    /**
     * needReport is fixed here for the adapter's life and decides whether onAdShow posts a
     * reward-input report.
     */
    public RewardVideoAdapter(BaiduAdLoader baiduAdLoader, OSETVideoListener videoListener,Activity activity,String adId,String slotId,boolean needReport, SDKItemLoadListener loadListener) {
        this.config = baiduAdLoader;
        this.videoListener = videoListener;
        this.activity=activity;
        this.adId = adId;
        this.slotId = slotId;
        this.needReport=needReport;
        this.loadListener=loadListener;
    }


    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdClick() {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdTrackUtil.track("http://track.tracker.example/track/event/click", RewardVideoAdapter.this.activity, RewardVideoAdapter.this.adId, RewardVideoAdapter.this.slotId, 4, "baidu");
                RewardVideoAdapter.this.videoListener.onClick();
            }
        });
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdClose(final float f) {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdTrackUtil.track("http://track.tracker.example/track/event/close", RewardVideoAdapter.this.activity, RewardVideoAdapter.this.adId, RewardVideoAdapter.this.slotId, 4, "baidu");
                RewardVideoAdapter.this.videoListener.onClose(AdTrackUtil.getVideoKey(RewardVideoAdapter.this.adId));
            }
        });
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdFailed(final String message) {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // This callback carries no numeric code, so the raw SDK message serves as the
                // error body.
                AdTrackUtil.trackError("http://track.tracker.example/error/log", RewardVideoAdapter.this.activity, RewardVideoAdapter.this.adId, RewardVideoAdapter.this.slotId, 4, "baidu", message);
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.newBuilder("code:BD"), message, "showRewardVodeoError");
                // The error code is the bare "BD" prefix with no number appended.
                RewardVideoAdapter.this.videoListener.onItemError("BD", message);
                // The load listener is told after the publisher listener, matching the other
                // failure paths.
                RewardVideoAdapter.this.loadListener.onerror();
            }
        });

    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdLoaded() {
        Activity activity = this.activity;
        // Only report a successful load while the activity is still alive
        if (activity != null && ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) && !this.activity.isFinishing())) {
            // Tracking, loadListener.onLoad("baidu") and videoListener.onLoad run in that order on
            // the calling thread, because this path does not post to the UI thread.
            AdTrackUtil.track("http://track.tracker.example/track/event/request_success", this.activity, this.adId, this.slotId, 4, "baidu");
            this.loadListener.onLoad("baidu");
            this.videoListener.onLoad();
            return;
        }
        // A finished or destroyed activity turns a successful load into a loader failure, and the
        // video listener hears nothing.
        this.loadListener.onerror();
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdShow() {
        // onShow runs at once on the SDK thread, so it reaches the listener before the impression
        // is tracked and before onVideoStart.
        this.videoListener.onShow();
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdTrackUtil.track("http://track.tracker.example/track/event/imp", RewardVideoAdapter.this.activity, RewardVideoAdapter.this.adId, RewardVideoAdapter.this.slotId, 4, "baidu");
                if(RewardVideoAdapter.this.needReport){
                    String type;
                    // Append the user id only when one is set
                    if(RewardVideoAdapter.this.config.userId!=null&&!RewardVideoAdapter.this.config.userId.equals("")) {
                        // For example, adId "a1" with userId "u9" gives "a1?userId=u9", while a
                        // null or empty userId leaves just "a1".
                        type=RewardVideoAdapter.this.adId+"?userId="+ RewardVideoAdapter.this.config.userId;

                    } else {
                        type = RewardVideoAdapter.this.adId;
                    }
                    // The report is sent inside the same posted task and before onVideoStart.
                    AdTrackUtil.reportRewardInput("https://reward-api.tracker.example/reward/input/",type);
                }
                RewardVideoAdapter.this.videoListener.onVideoStart();
            }
        });
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onRewardVerify(boolean verified) {
        // A failed verification neither reports nor grants the reward.
        if (!verified) {
            return;
        }
        // notifyReward runs on the SDK thread only when the loader's needReward flag is set,
        // whereas onReward below is posted for every verified reward.
        if (this.config.needReward) {
            AdTrackUtil.notifyReward(this.config.userId, this.adId);
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                RewardVideoAdapter.this.videoListener.onReward(AdTrackUtil.getVideoKey(RewardVideoAdapter.this.adId));
            }
        });
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onAdSkip(float f) {
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onVideoDownloadFailed() {
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void onVideoDownloadSuccess() {
    }

    @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
    public void playCompletion() {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Completion passes the same video key as onAdClose and onRewardVerify.
                RewardVideoAdapter.this.videoListener.onVideoEnd(AdTrackUtil.getVideoKey(RewardVideoAdapter.this.adId));
            }
        });
    }
}
