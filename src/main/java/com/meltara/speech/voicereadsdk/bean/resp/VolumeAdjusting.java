package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The volume, in percent, that the volume prompt sets.
 */
public class VolumeAdjusting {

    /**
     * A percentage, so 50 means half of the maximum volume.
     */
    public int clientVolumeRate;

    public int getClientVolumeRate() {
        return clientVolumeRate;
    }
}
