/*
 * Binds the play-first dialog listener type to the play-first activity, which it holds as a field.
 */
package app.webview;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import dialog.PlayFirstDialogs.PlayFirstDialogListener;

public class PlayFirstListener implements PlayFirstDialogListener {

    public final SpeechVoicePlayFirstActivity activity;

    public PlayFirstListener(SpeechVoicePlayFirstActivity activity) {
        this.activity = activity;
    }

}
