/*
 * Success handler for the read-first activity's page-config request; unlike the play-first
 * handler, it updates no view and keeps no copy on the activity.
 */
package app.webview;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstActivity;

import network.ApiCallback;

/**
 * Stores the fetched PageConfig on the step chain's shared state.
 */
public class ReadFirstConfigCallback extends ApiCallback {
    public final SpeechVoiceReadFirstActivity activity;

    public ReadFirstConfigCallback(SpeechVoiceReadFirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a PageConfig; otherwise the cast throws.
        PageConfig data = (PageConfig) response;
        activity.chain.state.pageConfig = data;
    }
}
