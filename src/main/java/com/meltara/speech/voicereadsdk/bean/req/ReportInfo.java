/*
 * Holds one tracking event as nine string fields, each with a plain setter and read directly;
 * there are no checks, and any field never set stays null.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * One tracking event sent to the log service.
 */
public class ReportInfo {

    public String trackId;
    public String eventId;
    public String fromPlatform;
    public String version;
    /**
     * The time is kept as text, in whatever form the caller writes.
     */
    public String eventTime;
    /**
     * Extra parameters travel as one string; any structure in them is for the caller to encode.
     */
    public String privateParams;
    public String adId;
    public String sloganId;
    public String voiceId;

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFromPlatform(String fromPlatform) {
        this.fromPlatform = fromPlatform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setPrivateParams(String privateParams) {
        this.privateParams = privateParams;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSloganId(String sloganId) {
        this.sloganId = sloganId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }
}
