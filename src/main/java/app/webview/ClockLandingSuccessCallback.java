/*
 * On a successful over-page fetch, stores the result on the clock-landing activity and in its
 * intent under "data", then shows the over page.
 */
package app.webview;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

import network.ApiCallback;

public class ClockLandingSuccessCallback extends ApiCallback {
    public final SpeechVoiceClockLandingActivity activity;

    public ClockLandingSuccessCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be an OverPageResult; any other type throws ClassCastException.
        OverPageResult data = (OverPageResult) response;
        activity.overPageResult = data;
        activity.getIntent().putExtra("data", data);
        activity.showOverPage();
    }
}
