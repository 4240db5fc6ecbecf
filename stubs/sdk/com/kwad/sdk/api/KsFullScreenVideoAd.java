// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the placeholder over the activity and plays the video to its end, then closes.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final View view = KsStandIn.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        if (listener != null) {
            listener.onVideoPlayStart();
        }
        StandIn.post(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
        });
        StandIn.post(() -> {
            KsStandIn.remove(view);
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
    }
}
