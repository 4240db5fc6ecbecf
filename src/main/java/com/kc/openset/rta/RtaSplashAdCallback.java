/*
 * Turns the RTA endpoint's reply into either an OpenDsp splash or a refusal reported through the
 * request's OpenDspSplashListener. Parsing runs on OkHttp's thread, and both outcomes are then
 * moved to the activity's UI thread.
 */
package com.kc.openset.rta;

import com.od.splash.ODSplash;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the RTA endpoint: code 1 names the OpenDsp slot whose splash is shown, anything else
 * lets the waterfall go on.
 */
public class RtaSplashAdCallback implements Callback {

    public final RtaSplashAd splashAd;

    public RtaSplashAdCallback(RtaSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // onNo reports this as "jyrta70001" and lets the waterfall go on.
        splashAd.activity.runOnUiThread(() -> splashAd.listener.onNo(70001, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        int code;
        String message;
        String posId = "";
        try {
            JSONObject json = new JSONObject(response.body().string());
            code = json.optInt("code");
            message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                posId = data.optString("posId");
            }
        } catch (Exception e) {
            code = 71000;
            message = e.getMessage();
        } finally {
            // Closes the response on every path, including a parse failure.
            response.close();
        }
        final int resultCode = code;
        final String resultMessage = message;
        final String slot = posId;
        splashAd.activity.runOnUiThread(() -> {
            // Both a code of 1 and a non-empty posId are needed. For example, code 1 with no data
            // leaves slot "" and ends in onNo(1, message), reported as "jyrta1".
            if (resultCode == 1 && !slot.isEmpty()) {
                ODSplash.getInstance().showSplash(splashAd.activity, splashAd.container, slot, splashAd.listener);
            } else {
                splashAd.listener.onNo(resultCode, resultMessage);
            }
        });
    }
}
