/*
 * Runs the reward video flow for one ad. Load, show, error, click and close events each move to
 * the activity's UI thread, are reported with posId, slotId, the constant 4 and the holder's
 * channel tag, and are passed to the caller's listener. On show it can also send posId, with the
 * holder's user id, to a reward input endpoint. On video end it calls verifyReward with the user
 * id and posId when the holder's serverVerify is set, and then grants the reward. The load
 * listener hears of success from onLoad and of failure from onNo.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.od.util.ODVideoListener;

public class OpenDspListener implements ODVideoListener {
    public final FallbackAdHolder adItem;
    public final String posId;
    public final Activity activity;
    public final OSETVideoListener listener;
    public final String slotId;
    public final SDKItemLoadListener loadListener;
    /**
     * When true, onShow sends a request carrying posId and, if present, the holder's user id.
     */
    public final boolean sendUserId;

    public OpenDspListener(
            FallbackAdHolder adItem,
            String posId,
            Activity activity,
            OSETVideoListener listener,
            String slotId,
            SDKItemLoadListener loadListener,
            boolean sendUserId
    ) {
        this.adItem = adItem;
        this.posId=posId;
        this.activity=activity;
        this.listener=listener;
        this.slotId=slotId;
        this.loadListener=loadListener;
        this.sendUserId=sendUserId;
    }

    @Override
    public void onLoad() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request_success", activity, posId, slotId, 4, adItem.channelTag);//激励视频加载成功上报
                loadListener.onLoad(adItem.channelTag);//激励调用加载成功
                listener.onLoad();//激励广告加载成功；
            }
        });
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sendUserId) {
                    String userId = adItem.userId;
                    // The path suffix is posId alone, or posId plus "?userId=" and the id; for
                    // example, posId "P1" and user "u9" give "P1?userId=u9", while a null or empty
                    // id gives "P1".
                    AdTrackUtil.sendRequest("https://api.sdk-host.example/reward/input/",
                            userId != null && !userId.equals("") ? posId + "?userId=" + adItem.userId : posId);
                }
                AdTrackUtil.track("http://track.sdk-host.example/track/event/imp", activity, posId, slotId, 4, adItem.channelTag);//激励视频展示上报
                listener.onShow();//激励视频展示
                listener.onVideoStart();  // 视频开始
            }
        });
    }

    @Override
    public void onNo(
            final int code,
            final String message
    ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", activity, posId, slotId, 4, adItem.channelTag,
                        ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));//激励视频错误捕获
                ErrorCodeBuilder.appendAndLog(
                        ErrorCodeBuilder.newBuilder("code:S").append(code).append("---message:"),
                        message,
                        "showRewardError"
                );//错误代码日志记录
                listener.onItemError(adItem.channelTag + code, message);
                loadListener.onerror();//调用加载失败
            }
        });
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/click", activity, posId, slotId, 4, adItem.channelTag);//激励广告点击
                listener.onClick();//点击回调
            }
        });
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/close", activity, posId, slotId, 4, adItem.channelTag);//激励广告关闭
                // Close hands the caller a key made from posId by createRewardKey, not an empty
                // string.
                listener.onClose(AdTrackUtil.createRewardKey(posId));
            }
        });
    }

    @Override
    public void onVideoEnd() {
        // This check and the verifyReward call run on the calling thread before runOnUiThread is
        // reached, so they start before onReward and onVideoEnd reach the caller.
        if (adItem.serverVerify) {
            AdTrackUtil.verifyReward(adItem.userId, posId);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onReward is called before onVideoEnd, and each gets its own
                // createRewardKey(posId) call.
                listener.onReward(AdTrackUtil.createRewardKey(posId));//激励视频观看完成
                listener.onVideoEnd(AdTrackUtil.createRewardKey(posId));//播放结束
            }
        });
    }

    @Override
    public void onVideoSkip() {
    }
}
