package com.kc.openset.ad;

import com.iBookStar.YmRewardAd;

/**
 * Plain mutable holder; rewardCallbackEnabled stays false until something sets it.
 */
public class JuliymHolder {
    public YmRewardAd rewardAd;
    public String userId;
    public boolean rewardCallbackEnabled;
}
