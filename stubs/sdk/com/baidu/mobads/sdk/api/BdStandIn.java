// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not the real SDK: what its ads share.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import standin.StandIn;

final class BdStandIn {

    static final String AGENCY = "baidu";
    static final int NO_AD_CODE = 3001;
    static final String NO_AD_MESSAGE = "no ad";

    private BdStandIn() {
    }

    static boolean fills(String posId) {
        return StandIn.fills(AGENCY, posId);
    }

    static TextView adView(Context context) {
        return StandIn.adView(context, 0xFFE53935, "百度广告");
    }

    /**
     * Lays a placeholder view over the whole activity instead of the SDK's own ad screen, and
     * clicks go to onClick.
     */
    static View showOver(Activity activity, View.OnClickListener onClick) {
        TextView view = adView(activity);
        view.setOnClickListener(onClick);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void remove(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
