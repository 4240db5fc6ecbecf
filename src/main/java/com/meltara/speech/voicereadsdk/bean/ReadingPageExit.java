package com.meltara.speech.voicereadsdk.bean;

/**
 * What the reading page's exit prompt offers to keep the user reading.
 */
public class ReadingPageExit {

    /**
     * Null when the page config leaves it out.
     */
    public String defaultReward;
}
