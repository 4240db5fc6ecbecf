/*
 * On a successful page-config fetch, hands the same PageConfig to the play-first activity, its
 * step chain's state and its guide holder, then shows the default exit reward.
 */
package app.webview;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import network.ApiCallback;

public class PageConfigCallback extends ApiCallback {
    public final SpeechVoicePlayFirstActivity activity;

    public PageConfigCallback(SpeechVoicePlayFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        PageConfig data = (PageConfig) response;
        activity.pageConfig = data;
        activity.chain.state.pageConfig = data;
        activity.guideHolder.pageConfig = data;

        // Example: a defaultReward of 50 is shown as "[50]".
        activity.startRewordText.setText("[" + activity.pageConfig.readingPageExitAlter.defaultReward + "]");
    }
}
