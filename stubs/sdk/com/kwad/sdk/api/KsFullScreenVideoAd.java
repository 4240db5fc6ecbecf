// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;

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
        KsStandIn.play(activity, () -> listener.onAdClicked(), () -> listener.onVideoPlayStart(),
                () -> listener.onPageDismiss(), () -> listener.onVideoPlayEnd());
    }
}
