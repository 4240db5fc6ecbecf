// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real SDK. show() is given no
// activity: the placeholder goes over the activity last resumed (see SigStandIn), if any.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.SigStandIn;

import java.util.Map;

import standin.StandIn;

public class WindInterstitialAd {

    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean loaded;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fills = SigStandIn.fills(placementId);
        StandIn.post(() -> {
            loaded = fills;
            if (listener == null) {
                return;
            }
            if (fills) {
                listener.onInterstitialAdLoadSuccess(placementId);
            } else {
                listener.onInterstitialAdLoadError(SigStandIn.noAd(), placementId);
            }
        });
    }

    public void show(Map<String, Object> options) {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        final WindInterstitialAdListener target = listener;
        View view = null;
        // Nothing shows without a resumed activity, and it closes at once; the SDK's ad stays
        // until the user closes it.
        Activity activity = SigStandIn.currentActivity();
        if (activity != null) {
            view = SigStandIn.adView(activity);
            view.setOnClickListener(v -> {
                target.onInterstitialAdClicked(placementId);
            });
            activity.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final View shown = view;
        target.onInterstitialAdPlayStart(placementId);
        StandIn.post(() -> {
            target.onInterstitialAdPlayEnd(placementId);
        });
        StandIn.post(() -> {
            SigStandIn.remove(shown);
            target.onInterstitialAdClosed(placementId);
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
