// Stand-in for the iFlytek ad SDK (not the real SDK).
package com.iflytek.voiceads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYSplashListener;

import standin.StandIn;

public class IFLYSplashAd {
    private final Context context;
    private final String slotId;
    private IFLYSplashListener listener;
    private View view;

    public IFLYSplashAd(Context context, String slotId, IFLYSplashListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    /**
     * Every key and value is ignored in this stub, while the SDK applies them to the request.
     */
    public void setParameter(String key, Object value) {
    }

    public void loadAd() {
        final IFLYSplashListener target = listener;
        final boolean fills = StandIn.fills("xuefei", slotId);
        StandIn.post(() -> {
            if (target == null) {
                return;
            }
            if (fills) {
                target.onAdLoaded();
            } else {
                target.onAdFailed(new AdError(1, "no ad"));
            }
        });
    }

    /**
     * This stub never calls onAdSkip or onAdTimeOver, so the ad stays in the container until
     * destroy, while a real splash counts down and then ends.
     */
    public void showAd(ViewGroup container) {
        view = StandIn.adView(context, IFLYBannerAd.COLOR, IFLYBannerAd.WORD);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        listener = null;
    }
}
