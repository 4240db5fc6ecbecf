// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.od.util.ODListener;

import standin.StandIn;

public class ODSplash {
    private static ODSplash instance;

    public static synchronized ODSplash getInstance() {
        if (instance == null) {
            instance = new ODSplash();
        }
        return instance;
    }

    public void showSplash(final Activity activity, final ViewGroup container, String posId, final ODListener listener) {
        final boolean fills = StandIn.fills("opendsp", posId);
        StandIn.post(() -> {
            if (!fills) {
                listener.onNo(1, "no ad");
                return;
            }
            View view = StandIn.adView(activity, 0xFF546E7A, "OpenDsp广告");
            view.setOnClickListener(v -> {
                listener.onClick();
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onShow();
        });
    }
}
