// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandIn;

public class KsSplashScreenAd {

    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();
    }

    /**
     * The splash reports its start once its view is attached and ends right after.
     */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = KsStandIn.adView(context);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
        });
        KsStandIn.onAttach(view, () -> {
            listener.onAdShowStart();
            StandIn.post(() -> {
                listener.onAdShowEnd();
            });
        });
        return view;
    }
}
