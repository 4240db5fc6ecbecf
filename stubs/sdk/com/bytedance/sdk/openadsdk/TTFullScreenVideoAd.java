// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import standin.StandIn;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onAdClose();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the placeholder full screen; the video plays to its end and the ad closes.
     */
    public void showFullScreenVideoAd(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = StandIn.adView(activity, TTAdNative.COLOR, TTAdNative.WORD);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
        // Here the video completes and the ad closes by itself on posted tasks; the real SDK plays
        // the video and waits for the user to close it.
        StandIn.post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        StandIn.post(() -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }
}
