// Stand-in for the GDT (广点通) ad SDK, not the real SDK: a splash is a placeholder view put into
// the container; a click on it reports the click and then dismisses the splash.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandIn.post(() -> {
            if (!StandIn.fills("guangdiantong", posId)) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            listener.onADLoaded();
            TextView view = StandIn.adView(context, 0xFF43A047, "广点通广告");
            view.setOnClickListener(v -> {
                if (dismissed) {
                    return;
                }
                dismissed = true;
                listener.onADClicked();
                StandIn.post(() -> {
                    listener.onADDismissed();
                });
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADExposure();
        });
    }
}
