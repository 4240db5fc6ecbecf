// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real SDK: what its ads share. The
// interstitial's show() is given no activity, so this keeps the one last resumed since
// WindAds.startWithOptions.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import standin.StandIn;

public final class SigStandIn {

    public static final int NO_AD_CODE = 500;
    public static final String NO_AD_MESSAGE = "no ad";

    private static Application watched;
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private SigStandIn() {
    }

    public static boolean fills(String placementId) {
        return StandIn.fills("sigmob", placementId);
    }

    public static WindAdError noAd() {
        return new WindAdError(NO_AD_CODE, NO_AD_MESSAGE);
    }

    public static TextView adView(Context context) {
        return StandIn.adView(context, 0xFF8E24AA, "Sigmob广告");
    }

    public static void remove(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static Activity currentActivity() {
        return current.get();
    }

    static synchronized void watchActivities(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == watched) {
            return;
        }
        watched = (Application) app;
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }
}
