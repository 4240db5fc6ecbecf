// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

public class KsRewardVideoAd {

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onAdClicked();

        void onRewardStepVerify(int taskType, int currentTaskStep);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the placeholder over the activity and plays the video to its end, rewards, then closes.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final View view = KsStandIn.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        if (listener != null) {
            listener.onVideoPlayStart();
        }
        StandIn.post(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
        });
        StandIn.post(() -> {
            if (listener != null) {
                listener.onRewardVerify();
            }
        });
        StandIn.post(() -> {
            KsStandIn.remove(view);
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
    }
}
