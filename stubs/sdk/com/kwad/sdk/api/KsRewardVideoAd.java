// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;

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
        KsStandIn.play(activity, () -> listener.onAdClicked(), () -> listener.onVideoPlayStart(),
                () -> listener.onPageDismiss(), () -> listener.onVideoPlayEnd(), () -> listener.onRewardVerify());
    }
}
