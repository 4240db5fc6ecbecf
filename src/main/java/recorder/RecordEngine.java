/*
 * Wraps one speech recognizer per recording: init stores the activity, start builds a recognizer
 * bound to the callback and sends the start command, stop asks it to finish, and release cancels
 * and frees it. Set callback before start, because each recognizer is built with it.
 */
package recorder;

import android.app.Activity;

import recognizer.Recognizer;

/**
 * Drives the speech engine for one recording at a time.
 */
public class RecordEngine {

    public RecordCallback callback;
    public Activity activity;
    public Recognizer recognizer;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** False when the engine is held elsewhere. */
    public boolean start() {
        recognizer = new Recognizer(activity, callback);
        // A recognizer without an event manager is dropped here, so stop and release, which check
        // only for null, never send through a missing manager.
        if (recognizer.eventManager == null) {
            recognizer = null;
            return false;
        }
        recognizer.eventManager.send("asr.start", "{\"accept-audio-volume\":false}", null, 0, 0);
        return true;
    }

    public void stop() {
        if (recognizer != null) {
            recognizer.eventManager.send("asr.stop", null, null, 0, 0);
        }
    }

    public void release() {
        if (recognizer != null) {
            recognizer.eventManager.send("asr.cancel", null, null, 0, 0);
            recognizer.release();
            recognizer = null;
        }
    }
}
