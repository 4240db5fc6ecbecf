/*
 * Closes a native express ad when the user picks an entry in its dislike menu. Showing or
 * cancelling the menu does nothing. The close runs on the UI thread because it removes views from
 * the ad container.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;

public class CsjDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final ViewGroup adContainer;
    public final OSETListener listener;
    public final TTNativeExpressAd expressAd;

    public CsjDislikeCallback(CsjAdLoader outer, Activity activity, String requestId, String advertId, ViewGroup adContainer, OSETListener listener, TTNativeExpressAd expressAd) {
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.adContainer = adContainer;
        this.listener = listener;
        this.expressAd = expressAd;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String s, boolean b) {
        activity. runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The close is tracked and the container emptied before the listener hears
                // onClose. The ad is destroyed last, after the listener has been told.
                AdTrackUtil.track("http://track.example/track/event/close", activity, requestId, advertId, 1, "chuanshanjia");
                adContainer.removeAllViews();
                listener.onClose();
                expressAd.destroy();
            }
        });
    }

    @Override
    public void onCancel() {

    }
}
