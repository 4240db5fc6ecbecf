package com.meltara.speech.voicereadsdk.bean;

/**
 * The countdown line shown while the ad's introduction plays.
 */
public class VoicePlayTips {

    public String tips;

    /**
     * Kept apart from tips so it can be styled on its own.
     */
    public String tipsBold;

    public String getTips() {
        return tips;
    }

    public String getTipsBold() {
        return tipsBold;
    }
}
