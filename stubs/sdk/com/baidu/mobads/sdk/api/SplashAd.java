// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

public class SplashAd {

    private final Context context;
    private final String posId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String posId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAndShow(final ViewGroup container) {
        final boolean fills = BdStandIn.fills(posId);
        StandIn.post(() -> {
            if (!fills) {
                listener.onAdFailed(BdStandIn.NO_AD_MESSAGE);
                return;
            }
            listener.onADLoaded();
            View view = BdStandIn.adView(context);
            // Here the ad is dismissed only after a click; the real splash also closes on its own
            // when its countdown ends.
            view.setOnClickListener(v -> {
                listener.onAdClick();
                BdStandIn.remove(v);
                listener.onAdDismissed();
            });
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
        });
    }
}
