/*
 * Turns recorder states into UI for VoiceReadPresenter. Verification disables the voice image.
 * Errors show a tip chosen by showAdTipByType and re-enable the image. Success hides the close
 * view, reports the event, spins the success view, requests the over-page result and starts the
 * success playback that later advances the chain.
 */
package app.voice;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;

import api.EventReporter;
import app.flow.Step;
import record.RecordCallback;
import util.TextTipHelper;

import java.util.Collections;

public class ReadingCallback implements RecordCallback {
    public final VoiceReadPresenter presenter;
    public final Step.StepCallback callback;

    @Override
    public void onVerify() {
        presenter.voiceImage.showDisabled();
        TextTipHelper.showTip(presenter.tipText, presenter.adDetail, "tip_verify");
    }

    @Override
    public void onFatalError(int errorCode) {
        VoiceReadPresenter.showAdTipByType(presenter, errorCode);
        // A fatal error also shows guide tip 4 before re-enabling, which onError does not.
        presenter.guideHolder.showTip(4);
        presenter.voiceImage.enable();
    }

    @Override
    public void onError(int errorCode) {
        VoiceReadPresenter.showAdTipByType(presenter, errorCode);
        presenter.voiceImage.enable();
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onReading() {
        TextTipHelper.showTip(presenter.tipText, presenter.adDetail, "tip_reading");
    }

    @Override
    public void onSuccess(MatchContentResultBean result) {
        presenter.closeView.setVisibility(View.GONE);
        EventReporter.reportEventWithData("reading_voice_click", Collections.singletonMap("issuccess", 1));
        Animation rotateAnim = AnimationUtils.loadAnimation(presenter.activity, R.anim.xlx_voice_rotate);

        presenter.readSuccessView.setVisibility(View.VISIBLE);
        presenter.readSuccessView.startAnimation(rotateAnim);

        // The over-page request goes out before playback starts, so its reply can arrive while the
        // success audio plays. The chain callback is passed on because showLoadingAndPlay is what
        // calls next.
        presenter.getOverPageResult();
        presenter.showLoadingAndPlay(callback, result.audio);
    }

    public ReadingCallback(VoiceReadPresenter voiceReadPresenter, Step.StepCallback callback) {
        this.presenter = voiceReadPresenter;
        this.callback = callback;
    }
}
