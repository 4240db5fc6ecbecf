/*
 * Bridges the Tencent GDT reward video callbacks to an OSETVideoListener and sends tracking events
 * for load, impression, click, close and errors. onADLoad first rejects a missing, destroyed or
 * finishing activity; the later callbacks assume the activity exists. Reward reporting reads
 * userId and rewardCallbackEnabled from the owning GdtAdLoader when each event arrives. Most
 * callbacks post their work to the UI thread, while onADLoad and onADShow call the listener
 * directly.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoListener implements RewardVideoADListener {
    private final Activity activity;
    private final String posId;
    private final String promoteId;
    private final OSETVideoListener videoListener;
    private final boolean rewardEnabled;
    private final SDKItemLoadListener loadListener;
    private final GdtAdLoader owner;


    public GdtRewardVideoListener(GdtAdLoader owner,Activity activity, SDKItemLoadListener loadListener, String posId, String promoteId, OSETVideoListener videoListener, boolean rewardEnabled) {
        this.owner = owner;
        this.activity = activity;
        this.loadListener = loadListener;
        this.posId = posId;
        this.promoteId = promoteId;
        this.videoListener = videoListener;
        this.rewardEnabled = rewardEnabled;
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoad() {
        // Each rejected case calls onerror and returns before any tracking, so a load into a dead
        // screen counts as a failed item.
        if (activity == null) {
            loadListener.onerror();
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                loadListener.onerror();
                return;
            }
        }
        if (activity.isFinishing()) {
            loadListener.onerror();
            return;
        }

        AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/request_success", activity, posId, promoteId, 4,"guangdiantong");
        // The load listener hears of success before the video listener's onLoad.
        loadListener.onLoad("guangdiantong");
        videoListener.onLoad();
    }

    @Override
    public void onVideoCached() {

    }

    /**
     * 广告展示
     */
    @Override
    public void onADShow() {

        videoListener.onShow();
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExpose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/imp", activity, posId, promoteId, 4,"guangdiantong");
                // With rewardEnabled, every exposure reports a reward to the server, separately
                // from the onReward callback.
                if (rewardEnabled) {
                    //内部激励，发送给服务器发放积分
                    String s = posId;
                    if (owner.userId != null && !owner.userId.equals("")) {
                        // The user id is appended as a query string only when non-empty: posId
                        // "p1" and userId "u9" give "p1?userId=u9", while a null or empty id sends
                        // just "p1".
                        s += "?userId=" + owner.userId;
                    }
                    AdTrackUtil.reportReward("https://reward-api.sample-ads.example/reward/input/", s);
                }
                videoListener.onVideoStart();
            }
        });
    }


    @Override
    public void onReward(Map<String, Object> info) {
        // 此回调表示该视频可以给用户发奖励了
        if (owner.rewardCallbackEnabled) {
            // notifyReward runs on the SDK's calling thread before the UI post, and only when the
            // owner has enabled reward callbacks.
            AdTrackUtil.notifyReward(owner.userId, posId);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onReward, onClose and onVideoEnd all receive the same key, which getRewardKey
                // derives from posId.
                videoListener.onReward(AdTrackUtil.getRewardKey(posId));
            }
        });

    }


    @Override
    public void onADClick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/click", activity, posId, promoteId, 4,"guangdiantong");
                videoListener.onClick();
            }
        });
    }

    @Override
    public void onADClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/close", activity, posId, promoteId, 4,"guangdiantong");
                videoListener.onClose(AdTrackUtil.getRewardKey(posId));
            }
        });
    }

    @Override
    public void onVideoComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onVideoEnd(AdTrackUtil.getRewardKey(posId));
            }
        });
    }

    @Override
    public void onError(AdError adError) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.trackError("http://track.sample-ads.example/error/log", activity, posId, promoteId, 4,"guangdiantong",adError.getErrorCode() + "");
                LogUtil2.error("showRewardVodeoError", "code:A" + adError.getErrorCode()+"---message:"+adError.getErrorMsg());

                // The error code gets a "gdt" prefix for the app listener and goes without it to
                // the error log.
                videoListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
                loadListener.onerror();
            }
        });

    }
}
