package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;

/**
 * Page settings fetched from the voice ad service for one ad page.
 */
public class PageConfig {

    public SpotVoice spotVoice;

    public ReadingPageExit readingPageExitAlter;

    /**
     * Int flags that are 0 when the answer leaves them out.
     */
    public int noviceGuidance;

    public int useWebLanding;

    public VolumeAdjusting volumeAdjusting;

    public MicPermission micPermission;
}
