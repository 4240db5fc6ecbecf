/*
 * Holds the page config's switches, timings and two tip titles for the hold-to-talk tips, with the
 * titles nested in Text.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Tips shown while the user holds the microphone.
 */
public class SpotVoice {

    public boolean showNewUserGuide;

    public boolean showShortHoldTips;

    public boolean showNoVoiceTips;

    public long microphoneHoldTime;

    public int shortHoldShowTime;

    public int noVoiceShowTime;

    public Text text;

    public static class Text {

        public String shortHoldTitle;

        public String noVoiceTitle;
    }
}
