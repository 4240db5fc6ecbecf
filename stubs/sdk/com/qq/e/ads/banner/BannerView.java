// Stand-in for the GDT (广点通) ad SDK, not the real SDK: a banner is this view holding a
// placeholder once loaded; a click on the placeholder reports a click.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class BannerView extends FrameLayout {
    private final String posId;
    private final BannerADListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, String posId, BannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (!StandIn.fills("guangdiantong", posId)) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            TextView view = StandIn.adView(getContext(), 0xFF43A047, "广点通广告");
            view.setOnClickListener(v -> {
                listener.onADClicked();
            });
            removeAllViews();
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
