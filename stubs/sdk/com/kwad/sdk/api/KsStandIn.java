// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: what its ads share.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * Shows the placeholder over the activity: start at once, then each step posted in turn, then
     * the placeholder goes and close runs. A click on it runs click.
     */
    static void play(Activity activity, Runnable click, Runnable start, Runnable close, Runnable... steps) {
        TextView view = adView(activity);
        view.setOnClickListener(v -> click.run());
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        start.run();
        for (Runnable step : steps) {
            StandIn.post(step);
        }
        StandIn.post(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            close.run();
        });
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
