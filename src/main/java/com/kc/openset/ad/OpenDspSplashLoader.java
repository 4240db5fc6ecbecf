/*
 * Requests a splash ad from an RTA endpoint: it prepares an RtaSplashAd holding the activity,
 * target container and an OpenDspSplashListener, posts the app key, advert id and device id as
 * JSON, and hands the response to an RtaSplashAdCallback wrapping that splash ad. The splash ad is
 * fully set up before the call is enqueued because the callback may then run at any time on
 * OkHttp's background thread.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.rta.RtaSplashAd;
import com.kc.openset.rta.RtaSplashAdCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OpenDspSplashLoader {

    public void requestRta(Activity activity, ViewGroup viewGroup, String advertId, OSETListener listener, SDKItemLoadListener itemListener) {
        RtaSplashAd splashAd = new RtaSplashAd();
        splashAd.listener = new OpenDspSplashListener(this, listener, itemListener);
        splashAd.activity = activity;
        splashAd.container = viewGroup;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appKey", SdkGlobals.appKey);
        hashMap.put("advertId", advertId);
        hashMap.put("imei", SdkGlobals.getDeviceId(activity));
        RtaSplashAdCallback callback = new RtaSplashAdCallback(splashAd);

        OkHttpClient client = AdTrackUtil.createHttpClient();
        JSONObject paramJson = new JSONObject(hashMap);
        // FormBody.create resolves to the inherited RequestBody factory, so the body is the raw
        // JSON text sent as application/json, not form-encoded.
        RequestBody body = FormBody.create(MediaType.parse("application/json"), paramJson.toString());

        Request request = new Request.Builder()
                .url("https://api.adserver.example/rta/jy")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }
}
