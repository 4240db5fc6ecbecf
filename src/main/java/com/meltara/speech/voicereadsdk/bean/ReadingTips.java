package com.meltara.speech.voicereadsdk.bean;

/**
 * The line under the close button on the reading page, and how long the close waits.
 */
public class ReadingTips {

    public String tips;

    public String tipsBold;

    /**
     * Seconds. It is 0 when the service sends none, since an int field starts at 0.
     */
    public int closeWaitSecond;

    public String getTips() {
        return tips;
    }

    public String getTipsBold() {
        return tipsBold;
    }

    public int getCloseWaitSecond() {
        return closeWaitSecond;
    }
}
