// Stand-in for the iFlytek ad SDK (not the real SDK).
package com.iflytek.voiceads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYAdListener;

import standin.StandIn;

public class IFLYBannerAd extends FrameLayout {
    static final int COLOR = 0xFF00897B;
    static final String WORD = "讯飞广告";

    private final String slotId;
    private IFLYAdListener listener;

    private IFLYBannerAd(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
    }

    public static IFLYBannerAd createBannerAd(Context context, String slotId) {
        return new IFLYBannerAd(context, slotId);
    }

    public void setParameter(String key, Object value) {
    }

    public void loadAd(final IFLYAdListener adListener) {
        listener = adListener;
        final boolean fills = StandIn.fills("xuefei", slotId);
        StandIn.post(() -> {
            if (listener != adListener) {
                return;
            }
            if (fills) {
                adListener.onAdReceive();
            } else {
                adListener.onAdFailed(new AdError(1, "no ad"));
            }
        });
    }

    public void showAd() {
        removeAllViews();
        View view = StandIn.adView(getContext(), COLOR, WORD);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
