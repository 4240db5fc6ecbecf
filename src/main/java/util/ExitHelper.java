package util;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * Leaves the voice ad: its pages close and the host is told.
 */
public class ExitHelper {

    public static class Holder {
        public static final ExitHelper instance = new ExitHelper();
    }

    public void exit() {
        SpeechVoiceSdk.getAdManger().close();
    }
}
