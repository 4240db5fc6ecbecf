// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not the real SDK.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

public class FullScreenVideoAd {

    private final Activity activity;
    private final String posId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Activity activity, String posId, FullScreenVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        final boolean fills = BdStandIn.fills(posId);
        StandIn.post(() -> {
            loaded = fills;
            if (fills) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(BdStandIn.NO_AD_MESSAGE);
            }
        });
    }

    /**
     * Plays no video: after onAdShow, completion and then a close at full progress are posted, and
     * onAdSkip and the download callbacks never come.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final View view = BdStandIn.showOver(activity, v -> {
            listener.onAdClick();
        });
        listener.onAdShow();
        StandIn.post(() -> {
            listener.playCompletion();
        });
        StandIn.post(() -> {
            BdStandIn.remove(view);
            listener.onAdClose(1f);
        });
    }

    public interface FullScreenVideoAdListener {

        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShow();

        void onAdClick();

        void onAdSkip(float progress);

        void playCompletion();

        void onAdClose(float progress);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
