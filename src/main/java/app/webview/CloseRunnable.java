/*
 * Wraps the web-location activity's close() in a Runnable so that closing can run later as a task.
 */
package app.webview;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class CloseRunnable implements Runnable {
    public final SpeechWebLocationActivity activity;

    public CloseRunnable(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.close();
    }
}
