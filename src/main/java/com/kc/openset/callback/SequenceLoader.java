package com.kc.openset.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The waterfall of one advert, as OSETFullVideo walks it: asks the ad service for the advert's
 * networks, then tries them in order; a network that fails hands on to the next one through
 * itemLoadListener.
 */
public abstract class SequenceLoader {
    public Activity activity;
    public String advertId;
    public String requestId;
    public JSONArray dataArray;
    public int currentIndex;
    /**
     * volatile because the count is written on the caller's thread and read on OkHttp's thread and
     * the main thread.
     */
    public volatile int requestCount;

    /**
     * Message 1 means "try the next entry". It runs on the main thread and ends the waterfall with
     * S70070 once the activity is gone.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                onError("S70070", "activity已经被关闭");
                return;
            }
            loadNext();
        }
    };

    /** Each request sets its own, so a source of an older request is dropped. */
    public SDKItemLoadListener itemLoadListener;

    public void request(final Activity activity, String advertId, final int adType) {
        this.activity = activity;
        this.advertId = advertId;
        currentIndex = 0;
        // A newer request takes over the fields, so an older one's answer, a callback from its
        // sources, or a step that it has already posted is dropped.
        final int requestNumber = ++requestCount;
        messageHandler.removeMessages(1);
        itemLoadListener = new SDKItemLoadListener() {
            @Override
            public void onLoad(String agency) {
                if (requestNumber == requestCount) {
                    onLoaded(agency);
                }
            }

            @Override
            public void onerror() {
                if (requestNumber == requestCount) {
                    // A failure goes through the handler instead of calling loadNext directly.
                    // That way the next network starts on the main thread, after the failing one
                    // has returned.
                    messageHandler.sendEmptyMessage(1);
                }
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", SdkGlobals.appKey);
        map.put("advertId", advertId);
        AdTrackUtil.post(activity, "https://api.example/ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (requestNumber != requestCount) {
                    return;
                }
                LogUtil2.log("httpresponse", "网络错误:" + e.getMessage());
                // onError is always called on the UI thread, whichever path reports the failure.
                activity.runOnUiThread(() -> onError("S70001", "网络请求失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (requestNumber != requestCount) {
                    response.close();
                    return;
                }
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // A body cut off mid-read is a failed request.
                    onFailure(call, e);
                    return;
                }
                response.close();
                LogUtil2.log("httpresponse", body);
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    JSONArray data = json.optJSONArray("data");
                    // Only code 1 with a non-empty data array starts the waterfall. Code 1 with an
                    // empty array is reported as "S1" with the service's message.
                    if (code == 1 && data != null && data.length() > 0) {
                        dataArray = data;
                        requestId = json.optString("requestId");
                        // request_all is tracked once per answer, with agency "", before the first
                        // network is tried.
                        AdTrackUtil.track("https://track.adsdk.example/track/event/request_all", activity, requestId, SequenceLoader.this.advertId, adType, "");
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        activity.runOnUiThread(() -> onError("S" + code, message));
                    }
                } catch (JSONException e) {
                    activity.runOnUiThread(() -> onError("S71000", "解析失败"));
                }
            }
        });
    }

    /**
     * Starts the next network that is set up for its entry; when none is left, onExhausted.
     */
    public void loadNext() {
        // currentIndex moves past an entry before that entry loads, so a later failure resumes at
        // the next one. Entries without a key are skipped.
        while (currentIndex < dataArray.length()) {
            JSONObject entry = dataArray.optJSONObject(currentIndex++);
            String key = entry.optString("key");
            if (!TextUtils.isEmpty(key) && loadEntry(entry.optString("advertisingAgency"), key, entry.optString("token"))) {
                return;
            }
        }
        onExhausted();
    }

    /**
     * Starts the entry's network and returns true, or returns false when that network is not set up.
     */
    protected abstract boolean loadEntry(String agency, String key, String token);

    protected void onLoaded(String agency) {
    }

    /**
     * Subclasses may override this. By default, running out of entries is reported as error
     * S70002.
     */
    protected void onExhausted() {
        onError("S70002", "未能匹配到合适的广告");
    }

    protected abstract void onError(String code, String msg);
}
