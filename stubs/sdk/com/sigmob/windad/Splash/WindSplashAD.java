// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real SDK.
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.SigStandIn;

import standin.StandIn;

public class WindSplashAD {

    private final String placementId;
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    /**
     * Closes only on click; the SDK's also ends on countdown or skip.
     */
    public void loadAndShow(final ViewGroup container) {
        final boolean fills = SigStandIn.fills(placementId);
        StandIn.post(() -> {
            if (!fills) {
                listener.onSplashAdLoadFail(SigStandIn.noAd(), placementId);
                return;
            }
            listener.onSplashAdLoadSuccess(placementId);
            View view = SigStandIn.adView(container.getContext());
            view.setOnClickListener(v -> {
                listener.onSplashAdClick(placementId);
                SigStandIn.remove(v);
                listener.onSplashAdClose(placementId);
            });
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashAdShow(placementId);
        });
    }
}
