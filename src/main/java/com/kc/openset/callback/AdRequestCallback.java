/*
 * Handles the HTTP answer to a full-screen video ad request and writes the parsed result back into
 * the OSETFullVideo that made it. Each callback keeps the video's loadCount from when it was
 * created, so only the answer to the latest load is acted on. Errors reach the listener on the UI
 * thread with a code prefixed by "S", while a non-empty ad list is signalled through the video's
 * message handler.
 */
package com.kc.openset.callback;

import android.app.Activity;

import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.log.LogUtil2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestCallback implements Callback{
    public final OSETVideoListener listener;
    public final Activity activity;
    public final OSETFullVideo video;
    /**
     * Snapshot of video.loadCount when this request was made; a later load changes loadCount and
     * makes this callback stale.
     */
    public final int loadNumber;

    public AdRequestCallback(OSETFullVideo video,Activity activity,OSETVideoListener listener){
        this.video = video;
        this.activity = activity;
        this.listener = listener;
        this.loadNumber = video.loadCount;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The answer to a load that a newer load has replaced is dropped.
        if (loadNumber != video.loadCount) {
            return;
        }
        // OkHttp calls back on a worker thread, so the listener call is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError("S70001", "网络请求失败");
            }
        });
        LogUtil2.log("httpresponse", "网络错误:" + e.getMessage());
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Stale answers are closed unread so the connection is released.
        if (loadNumber != video.loadCount) {
            response.close();
            return;
        }
        try {
            // The raw body is kept on the video as well as parsed here.
            video.responseJson = response.body().string();
            response.close();
            LogUtil2.log("httpresponse", video.responseJson);
            JSONObject jsonObject = new JSONObject(video.responseJson);
            final int code = jsonObject.optInt("code");
            final String message = jsonObject.optString("message");
            // Only code 1 counts as success; any other code is reported as "S" plus the code, so 0
            // becomes "S0", with the server's message.
            if (code == 1) {
                video.dataArray = jsonObject.optJSONArray("data");
                video.positionId = jsonObject.optString("requestId");
                video.fallbackMode = jsonObject.optInt("full_padding");
                AdTrackUtil.track("https://track.adsdk.example/track/event/request_all", activity, video.positionId, video.advertId, 3,"");
                // A success with no ads is still reported as an error, with code "S1".
                if (video.dataArray == null || video.dataArray.length() == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("S" + code, message);
                        }
                    });
                } else {
                    // What message 1 does is up to the video's handler.
                    video.messageHandler.sendEmptyMessage(1);
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S" + code, message);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError("S71000", "解析失败");
                }
            });
        } catch (IOException e) {
            // A body cut off mid-read is a failed request.
            onFailure(call, e);
        }
    }
}
