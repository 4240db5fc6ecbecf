/*
 * Bridges a Juliym reward ad load to an OSETVideoListener. A failed load is tracked, logged and
 * reported. A loaded ad is stored on the owning JuliymHolder and given an interaction listener
 * that tracks show, click and close and forwards them. Reward reporting reads userId and
 * rewardCallbackEnabled from the owner when the events arrive. Only onRewardVerify posts to the UI
 * thread; every other callback runs on the SDK's thread.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.iBookStar.YmLoadManager;
import com.iBookStar.YmRewardAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;

public class YmRewardVideoListener implements YmLoadManager.RewardAdListener {
    private final Activity activity;
    private final String posId;
    private final String promoteId;
    private final OSETVideoListener listener;
    private final boolean rewardEnabled;
    private final SDKItemLoadListener loadListener;
    private final JuliymHolder owner;


    public YmRewardVideoListener(JuliymHolder owner, Activity activity, String posId, String promoteId
            , OSETVideoListener listener
            , SDKItemLoadListener loadListener, boolean rewardEnabled ) {
        this.owner = owner;
        this.activity = activity;
        this.posId = posId;
        this.promoteId = promoteId;
        this.listener = listener;
        this.loadListener = loadListener;
        this.rewardEnabled = rewardEnabled;
    }

    @Override
    public void onError(int code, String msg) {
        // The code goes without a prefix to the error log and with a "ym" prefix to the app, so 5
        // becomes "ym5".
        AdTrackUtil.trackError("http://track.sample-ads.example/error/log", activity, posId, promoteId, 4,"juliym",code + "");
        LogUtil2.error("showRewardVodeoError", "code:YM" + code + "---message:" + msg);
        listener.onItemError("ym" + code, msg);
        loadListener.onerror();
    }

    @Override
    public void onRewardAdLoad(YmRewardAd rewardAd) {
        // The ad is stored on the owner before either listener is notified, so code reached from
        // onLoad can find it there.
        owner.rewardAd = rewardAd;
        loadListener.onLoad("juliym");
        listener.onLoad();
        // The interaction listener is attached only after onLoad has been delivered to both
        // listeners.
        owner.rewardAd.setRewardAdInteractionListener(new YmRewardAd.RewardAdInteractionListener() {

            /**
             * 广告展示回调
             */
            @Override
            public void onAdShow() {
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/imp", activity, posId, promoteId, 4, "juliym");

                // With rewardEnabled, each show reports a reward: posId "p1" with userId "u9"
                // sends "p1?userId=u9", and a null or empty id sends "p1".
                if (rewardEnabled) {
                    //内部激励，发送给服务器发放积分
                    String s = posId;
                    if (owner.userId != null && !owner.userId.equals("")) {
                        s += "?userId=" + owner.userId;
                    }
                    AdTrackUtil.reportReward("https://reward-api.sample-ads.example/reward/input/",s);
                }
                listener.onShow();
                // One show event yields both onShow and onVideoStart, in that order.
                listener.onVideoStart();
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/click", activity, posId, promoteId, 4, "juliym");
                listener.onClick();
            }

            // Playback errors after load are neither tracked nor forwarded.
            @Override
            public void onAdError() {
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onAdClose() {
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/close", activity, posId, promoteId, 4, "juliym");
                listener.onClose(AdTrackUtil.getRewardKey(posId));
            }

            @Override
            public void onRewardVerify() {
                // 此回调表示该视频可以给用户发奖励了
                if (owner.rewardCallbackEnabled) {
                    // notifyReward runs on the SDK thread before the UI post, and only if the
                    // owner enabled reward callbacks.
                    AdTrackUtil.notifyReward(owner.userId, posId);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReward(AdTrackUtil.getRewardKey(posId));
                    }
                });
            }

            @Override
            public void onAdSkipped() {
            }

            @Override
            public void onAdComplete() {
                // The video-end callback gets the same reward key as onClose and onReward.
                listener.onVideoEnd(AdTrackUtil.getRewardKey(posId));
            }
        });
    }
}
