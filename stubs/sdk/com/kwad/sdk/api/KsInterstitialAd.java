// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the placeholder over the activity; its video plays to its end and the ad closes.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        KsStandIn.play(activity, () -> listener.onAdClicked(), () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        }, () -> listener.onVideoPlayEnd());
    }
}
