package util;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.ArrayList;

import app.recycler.BaseSpeechActivity;

/**
 * Leaves the voice ad: its pages close and the host is told.
 */
public class ExitHelper {

    public static class Holder {
        public static final ExitHelper instance = new ExitHelper();
    }

    public void exit() {
        // Iterates a copy, so pages leaving OPEN as they finish do not disturb the loop; the host
        // is told after all are closed.
        for (Activity page : new ArrayList<>(BaseSpeechActivity.OPEN)) {
            page.finish();
        }
        BaseSpeechActivity.OPEN.clear();
        SpeechVoiceSdk.getAdManger().close();
    }
}
