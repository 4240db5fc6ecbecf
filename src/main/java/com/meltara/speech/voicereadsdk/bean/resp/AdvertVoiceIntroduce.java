package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The spoken introduction of the advertised app, with its timed lines.
 */
public class AdvertVoiceIntroduce {

    public String voiceId;
    /** Seconds. */
    public float duration;
    public boolean showTimeout;
    /** The red packet countdown's texts either side of the ad name. */
    public String delayTextLeft;
    public String delayTextRight;
    public String audio;
    /**
     * Each line carries its start second in timeLine, on the same seconds scale as duration.
     */
    public List<AdAppIntroduceInfoList> infoList;
}
