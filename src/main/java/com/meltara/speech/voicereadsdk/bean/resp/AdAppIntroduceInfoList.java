package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One line of the introduction, shown from timeLine seconds on; switchImg turns to the next poster.
 */
public class AdAppIntroduceInfoList {

    /**
     * A float, so a line can start between whole seconds.
     */
    public float timeLine;
    public String text;
    public boolean switchImg;
}
