// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real SDK. The project only names
// this type; nothing creates, loads or shows one.
package com.sigmob.windad.rewardVideo;

public class WindRewardVideoAd {

    private WindRewardVideoAd() {
    }
}
