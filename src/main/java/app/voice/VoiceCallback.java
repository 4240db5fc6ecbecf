/*
 * Turns recorder results into page updates for a VoiceRecordPresenter: success reports an event,
 * asks for the result page and starts the success sequence, while errors show a tip and re-enable
 * the voice button.
 */
package app.voice;

import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;

import java.util.Collections;

import api.EventReporter;
import api.OverPageApi;
import app.flow.Step.StepCallback;
import record.RecordCallback;
import util.TextTipHelper;

public class VoiceCallback implements RecordCallback {

    public final VoiceRecordPresenter presenter;

    public final StepCallback callback;

    public VoiceCallback(VoiceRecordPresenter presenter, StepCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(MatchContentResultBean result) {
        //录音识别成功 请求结果页

        EventReporter.reportEventWithData("reading_voice_click",
            Collections.singletonMap("issuccess", 1));

        // This happens only when a host is set; the host must be a GestureGuidePage, and its ad's
        // log id keys the result-page request.
        if (presenter.host != null) {
            GestureGuidePage host = (GestureGuidePage) presenter.host;
            OverPageApi.Holder.instance.fetchOverPage(host.adDetail.logId).enqueue(new PageResultCallback(host));
        }

        // Passes the chain link on, so the flow advances only after the success sequence ends.
        presenter.postSuccess(callback, result.audio);
    }

    @Override
    public void onFatalError(int type) {
        presenter.updateTipByType(type);
        presenter.showNoVoiceTips(4);
        // Re-enables the button disabled in onVerify so the user can record again.
        presenter.voiceImage.enable();
    }

    @Override
    public void onError(int type) {
        presenter.updateTipByType(type);
        presenter.voiceImage.enable();
    }

    @Override
    public void onReading() {
        TextTipHelper.showTip(presenter.tipText, presenter.adDetail, "tip_reading");
    }

    @Override
    public void onVerify() {
        // Disables the button while the recording is checked; an error callback enables it again.
        presenter.voiceImage.showDisabled();
        TextTipHelper.showTip(presenter.tipText, presenter.adDetail, "tip_verify");
    }

    @Override
    public void onIdle() {
    }
}
