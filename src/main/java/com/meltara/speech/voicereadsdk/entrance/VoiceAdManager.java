/*
 * Keeps the one loaded ad and the current listener between calls: loadVoiceAd stores the ad,
 * showVoiceAd opens its page, and rewardVerify and close report back to the host. init must have
 * set context and config first; load has to succeed before show can open anything. The ad stays
 * after showing, so a later show opens the same one again.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstActivity;

import java.util.HashMap;
import java.util.Map;

import api.EventReporter;
import api.OverPageApi;
import app.recycler.BaseSpeechActivity;
import network.RequestBodies;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one voice ad from the service, shows it, and tells the host of its close, error and reward.
 */
public class VoiceAdManager {

    /**
     * Passed to onAdLoadError when the request itself fails.
     */
    public static final int NO_NETWORK = 2001;
    /**
     * Passed to onAdError when show is called with no loaded ad.
     */
    public static final int NO_AD = 4004;

    Context context;
    VoiceConfig config;
    /**
     * Set only by a successful load; read by show and rewardVerify.
     */
    private SingleAdDetailResult ad;
    private VoiceAdListener voiceAdListener;
    /**
     * Cleared on each show and set by the first close, so each showing gets one onAdClose.
     */
    private boolean closed;

    public Context getContext() {
        return context;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }

    /** Asks the service for one ad for this app; the answer arrives on the main thread. */
    public void loadVoiceAd(VoiceAdLoadListener listener) {
        Map<String, Object> body = new HashMap<>();
        // With no config, appId and appSecret go out as null and the service decides the answer.
        body.put("appId", config == null ? null : config.appId);
        body.put("appSecret", config == null ? null : config.appSecret);
        OverPageApi.Holder.instance.service.getSingleAd(RequestBodies.create(body)).enqueue(new Callback<HttpResponse<SingleAdDetailResult>>() {
            @Override
            public void onResponse(Call<HttpResponse<SingleAdDetailResult>> call, Response<HttpResponse<SingleAdDetailResult>> response) {
                HttpResponse<SingleAdDetailResult> result = response.body();
                // Three failure cases: no body, a code other than 200, or no data. With no body
                // the HTTP status is reported, for example 500 with its message; with a body the
                // service's own code and msg are used, so code 200 with null data reports 200.
                if (result == null || result.code != 200 || result.getData() == null) {
                    listener.onAdLoadError(result == null ? response.code() : result.code, result == null ? response.message() : result.msg);
                    return;
                }
                // Only a full success replaces the stored ad; a failed load keeps any earlier one.
                ad = result.getData();
                // The size reported is the screen's width and height in pixels, read from the
                // context set by init.
                listener.onAdLoadSuccess(ad.price, context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels);
            }

            @Override
            public void onFailure(Call<HttpResponse<SingleAdDetailResult>> call, Throwable t) {
                // Any transport failure is reported as NO_NETWORK with a fixed message, whatever
                // the throwable.
                listener.onAdLoadError(NO_NETWORK, "网络异常，请稍后重试");
            }
        });
    }

    /** Opens the loaded ad's page (listen-first or read-first) with extra "data". */
    public void showVoiceAd(Context context, VoiceAdListener listener) {
        // The listener is stored before the check, so even a NO_AD error leaves it in place for
        // rewardVerify and close.
        voiceAdListener = listener;
        if (ad == null) {
            listener.onAdError(NO_AD);
            return;
        }
        // A new showing may report close again.
        closed = false;
        // Empties the shared BaseSpeechActivity.OPEN before the new page opens.
        BaseSpeechActivity.OPEN.clear();
        // The shared event reporter gets this ad.
        EventReporter.Holder.instance.adDetail = ad;
        // readFirst picks the read-first page; otherwise the listen-first page opens.
        Intent intent = new Intent(context, ad.readFirst ? SpeechVoiceReadFirstActivity.class : SpeechVoicePlayFirstActivity.class);
        intent.putExtra("data", ad);
        // Android needs a new task to start an activity from a non-Activity context, such as the
        // application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A matched reading: the host names the reward and verifies it. */
    public void rewardVerify() {
        if (voiceAdListener != null && ad != null) {
            // The default reward is the ad's price in "元"; for price 0.5 the host gets
            // AdReward(0.5, "元") and may return it, its own reward or null.
            AdReward reward = voiceAdListener.getRewardInfo(ad.price, new AdReward(ad.price, "元"));
            // A null reward means no verification is sent.
            if (reward != null) {
                voiceAdListener.onRewardVerify(reward.rewardName, reward.rewardCount);
            }
        }
    }

    /** Ends the ad: its pages close and the host hears onAdClose once. */
    public void close() {
        // The close event is posted on every call, so open pages close even after onAdClose was
        // already sent.
        Senduobus.getDefault().post(EventBusEntity.createCloseVoice());
        // With no listener, closed stays false, so a later close after show can still report.
        if (!closed && voiceAdListener != null) {
            closed = true;
            voiceAdListener.onAdClose();
        }
    }
}
