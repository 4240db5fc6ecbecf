/*
 * Click listener that acts like the system back key on the permission screen by calling the
 * activity's onBackPressed.
 */
package app.webview;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import util.ClickListenerBase;

public class BackClickListener extends ClickListenerBase {
    public final SpeechVoiceAppPermissionActivity activity;

    public BackClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
