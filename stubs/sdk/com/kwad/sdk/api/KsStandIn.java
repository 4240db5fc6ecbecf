// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: what its ads share.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import standin.StandIn;

final class KsStandIn {

    static final String AGENCY = "kuaishou";
    static final int NO_AD_CODE = 40003;
    static final String NO_AD_MESSAGE = "no ad";

    private KsStandIn() {
    }

    static boolean fills(KsScene scene) {
        return StandIn.fills(AGENCY, scene.slotId());
    }

    static TextView adView(Context context) {
        return StandIn.adView(context, 0xFFFF5000, "快手广告");
    }

    static View showFullScreen(Activity activity, View.OnClickListener onClick) {
        TextView view = adView(activity);
        view.setOnClickListener(onClick);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void remove(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    static void onAttach(View view, final Runnable task) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                StandIn.post(task);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
