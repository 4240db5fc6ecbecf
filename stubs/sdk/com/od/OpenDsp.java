// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.od.util.ODListener;

import standin.StandIn;

public class OpenDsp {
    private OpenDsp() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setIsDebug(boolean debug) {
    }

    public static String getSDKVersion() {
        return "standin";
    }

    /**
     * Puts the placeholder ad into the container, height high, or answers "no ad" for a slot id
     * the inventory does not hold; shared by the splash and the banner.
     */
    public static void show(Activity activity, ViewGroup container, String posId, ODListener listener, int height) {
        final boolean fills = StandIn.fills("opendsp", posId);
        StandIn.post(() -> {
            if (!fills) {
                listener.onNo(1, "no ad");
                return;
            }
            View view = StandIn.adView(activity, 0xFF546E7A, "OpenDsp广告");
            view.setOnClickListener(v -> listener.onClick());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            listener.onShow();
        });
    }
}
