package com.meltara.speech.voicereadsdk.bean;

/**
 * The service's answer to a reading that matched the slogan: the success audio to play.
 */
public class MatchContentResultBean {

    /**
     * Left null unless the service's answer fills it.
     */
    public String audio;
}
