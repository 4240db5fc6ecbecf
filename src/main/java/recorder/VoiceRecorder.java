/*
 * Runs one slogan-reading attempt. Start asks the engine to listen and tells the listener it is
 * reading. onRecognized takes the heard text, tells the listener it is verifying, and posts the
 * text with the ad's log and ad ids to the match endpoint. A code-200 reply with data verifies the
 * reward with the ad manager and passes the match to the listener, while other replies and network
 * failures go to onError. The recording flag keeps start from running twice, and release cancels
 * any pending match before freeing the engine.
 */
package recorder;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.HashMap;
import java.util.Map;

import api.OverPageApi;
import network.RequestBodies;
import record.RecordCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records the user reading the slogan: the engine hears the text, the voice ad service matches it
 * against the ad's slogan, and the page's listener hears each state. A match earns the reward.
 */
public class VoiceRecorder {

    /**
     * Codes passed to the listener: NO_NETWORK when the match request fails or returns no body,
     * NO_MATCH when the engine heard nothing and gave no code of its own.
     */
    public static final int NO_NETWORK = 2001;
    public static final int NO_MATCH = 7001;

    public Activity activity;
    public RecordEngine engine;
    public SingleAdDetailResult adDetail;
    public RecordCallback recordListener;
    /**
     * True only between a start the engine accepted and the next stop or release.
     */
    private boolean recording;
    private Call<HttpResponse<MatchContentResultBean>> matchCall;

    public void start() {
        if (recording || engine == null) {
            return;
        }
        // The engine returns false when it could not build a recognizer, leaving recording false
        // so a later start may try again.
        recording = engine.start();
        if (recording && recordListener != null) {
            recordListener.onReading();
        }
    }

    public void stop() {
        if (recording) {
            recording = false;
            engine.stop();
        }
    }

    public void release() {
        recording = false;
        if (matchCall != null) {
            matchCall.cancel();
        }
        if (engine != null) {
            engine.release();
        }
    }

    /** The engine's result: the text heard, or null with its error code. */
    void onRecognized(String text, int errorCode) {
        if (recordListener == null) {
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            // Empty or blank text ends the attempt with a fatal error, and a code of 0 becomes
            // NO_MATCH: ("  ", 0) reports 7001, while (null, 2001) reports 2001.
            recordListener.onFatalError(errorCode == 0 ? NO_MATCH : errorCode);
            return;
        }
        recordListener.onVerify();
        Map<String, Object> body = new HashMap<>();
        body.put("logId", adDetail.logId);
        body.put("adId", adDetail.adId);
        body.put("text", text);
        // Captured now, so the reply reaches the listener that was set when the request was sent,
        // even if the field changes meanwhile.
        RecordCallback listener = recordListener;
        matchCall = OverPageApi.Holder.instance.service.matchContent(RequestBodies.create(body));
        matchCall.enqueue(new Callback<HttpResponse<MatchContentResultBean>>() {
            @Override
            public void onResponse(Call<HttpResponse<MatchContentResultBean>> call, Response<HttpResponse<MatchContentResultBean>> response) {
                HttpResponse<MatchContentResultBean> result = response.body();
                // Only code 200 with data counts as a match. A reply with code 500 reports 500 to
                // onError, and a missing body reports NO_NETWORK.
                if (result != null && result.code == 200 && result.getData() != null) {
                    SpeechVoiceSdk.getAdManger().rewardVerify();
                    listener.onSuccess(result.getData());
                } else {
                    listener.onError(result == null ? NO_NETWORK : result.code);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<MatchContentResultBean>> call, Throwable t) {
                // A call cancelled by release also arrives here; it is skipped so the listener
                // hears no error after release.
                if (!call.isCanceled()) {
                    listener.onError(NO_NETWORK);
                }
            }
        });
    }
}
