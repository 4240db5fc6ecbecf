// Stand-in for the iBookStar (juliym) ad SDK (not the real SDK).
package com.iBookStar;

import android.app.Activity;

import standin.StandIn;

public class YmLoadManager {

    public static void loadRewardAd(Activity activity, String posId, RewardAdListener listener) {
        final boolean fills = StandIn.fills("juliym", posId);
        StandIn.post(() -> {
            if (fills) {
                listener.onRewardAdLoad(new YmRewardAd());
            } else {
                listener.onError(1, "no ad");
            }
        });
    }

    public interface RewardAdListener {
        void onError(int code, String msg);

        void onRewardAdLoad(YmRewardAd rewardAd);
    }
}
