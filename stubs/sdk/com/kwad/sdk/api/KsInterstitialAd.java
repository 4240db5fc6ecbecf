// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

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
        final View view = KsStandIn.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        if (listener != null) {
            listener.onAdShow();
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
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
    }
}
