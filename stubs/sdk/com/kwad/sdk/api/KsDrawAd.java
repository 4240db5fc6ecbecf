// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandIn;

public class KsDrawAd {

    private View view;
    private AdInteractionListener listener;

    KsDrawAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The same view on every call; once first attached it is shown and its video plays to its end.
     */
    public View getDrawView(Context context) {
        if (view == null) {
            view = KsStandIn.adView(context);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            KsStandIn.onAttach(view, () -> {
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoPlayStart();
                StandIn.post(() -> {
                    listener.onVideoPlayEnd();
                });
            });
        }
        return view;
    }
}
