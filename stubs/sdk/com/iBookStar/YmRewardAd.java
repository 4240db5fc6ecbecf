// Stand-in for the iBookStar (juliym) ad SDK (not the real SDK): a shown reward ad plays to its
// end and rewards.
package com.iBookStar;

import android.app.Activity;

import standin.StandIn;

public class YmRewardAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final RewardAdInteractionListener target = listener;
        target.onAdShow();
        StandIn.post(target::onAdComplete);
        StandIn.post(target::onRewardVerify);
        StandIn.post(target::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdError();

        void onAdClose();

        void onRewardVerify();

        void onAdSkipped();

        void onAdComplete();
    }
}
