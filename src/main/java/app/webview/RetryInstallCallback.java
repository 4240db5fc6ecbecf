/*
 * Handles the retry-install answer for the play-first screen. A result without a package name is
 * ignored. A prompt timing of 1 shows the retry dialog right away, and any other timing stores the
 * result on the chain state.
 */
package app.webview;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import dialogs.PromptDialogs;
import network.ApiCallback;

public class RetryInstallCallback extends ApiCallback {
    public final SpeechVoicePlayFirstActivity activity;

    public RetryInstallCallback(SpeechVoicePlayFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        RetryInstallResult data = (RetryInstallResult) response;
        // A null or empty package name drops the result entirely.
        if (!TextUtils.isEmpty(data.getPackageName())) {
            if (data.getPromptTiming() == 1) {
                PromptDialogs.showRetryInstall(activity, data);
            } else {
                // Stored only; nothing shown here displays it.
                activity.chain.state.retryInstallResult = data;
            }
        }
    }
}
