/*
 * Handles a voice ad's load result. On failure it reports the code and tells the caller. On
 * success it tells the caller, reports request success, and at once asks the voice SDK to show the
 * ad with a listener that reports show, close and error events and passes reward queries and
 * reward verification to the caller. Reports use the position and slot ids, the constant 8 and the
 * helper's channel tag, and no thread switch is made here.
 */
package com.kc.openset.ad;

import android.content.Context;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.OSETVoiceListener;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

public class VoiceAdLoadCallback implements VoiceAdLoadListener {

    public final VoiceAdHelper voiceHelper;
    public final OSETVoiceListener listener;
    public final Context context;
    public final String adPosId;
    public final String adSlotId;

    /**
     * @param listener    oset回调
     */
    public VoiceAdLoadCallback(
            VoiceAdHelper voiceHelper,
            OSETVoiceListener listener, Context context, String adPosId, String adSlotId
    ) {
        this.voiceHelper = voiceHelper;
        this.listener = listener;
        this.context = context;
        this.adPosId = adPosId;
        this.adSlotId = adSlotId;

    }

    @Override
    public void onAdLoadError(int code, String msg) {
        AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", context, adPosId, adSlotId, 8, voiceHelper.channelTag, "" + code);
        // The numeric code is passed as text, so -5 becomes "-5".
        listener.onAdLoadError(code + "", msg);
    }

    @Override
    public void onAdLoadSuccess(float rewardPrice, int adWidth, int adHeight) {
        // Unlike the other events, the caller is told here before the report is made.
        listener.onAdLoadSuccess();
        AdTrackUtil.track("http://track.sdk-host.example/track/event/request_success", context, adPosId, adSlotId, 8, voiceHelper.channelTag);

        // 调用此代码弹出广告
        SpeechVoiceSdk.getAdManger().showVoiceAd(context, new VoiceAdListener() {

            @Override
            public void onAdShow() {
                String userId = voiceHelper.userId;
                // A non-empty helper userId gives adPosId + "?userId=" + id; otherwise adPosId is
                // sent alone.
                AdTrackUtil.sendRequest("https://api.sdk-host.example/reward/input/",
                        userId != null && !userId.equals("") ? adPosId + "?userId=" + voiceHelper.userId : adPosId);
                AdTrackUtil.track("http://track.sdk-host.example/track/event/imp", context, adPosId, adSlotId, 8, voiceHelper.channelTag);
                listener.onAdShow();
            }

            @Override
            public AdReward getRewardInfo(float price, AdReward adReward) {
                // The reward used is whatever the caller returns for this price and the reward the
                // SDK supplies.
                return listener.getRewardInfo(price, adReward);
            }

            @Override
            public void onAdClose() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/close", context, adPosId, adSlotId, 8, voiceHelper.channelTag);
                listener.onAdClose();
            }

            @Override
            public void onAdError(int code) {
                AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", context, adPosId, adSlotId, 8, voiceHelper.channelTag, "" + code);
                listener.onAdError(code + "");
            }

            @Override
            public void onRewardVerify(String message, float amount) {
                // Reward verification is forwarded without a tracking report.
                listener.onRewardVerify(message, amount);
            }
        });
    }
}
