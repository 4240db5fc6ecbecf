/*
 * Shows a voice-reading guide in up to three stages, each driven by an audio clip from the ad
 * detail: the start guide, the first step, then the second step. Each clip's completion listener
 * opens the next stage. start decides whether to wire up the guide at all and advances the chain
 * in every case, so the guide runs alongside later steps rather than blocking them. hideAllViews
 * is the shared reset: it detaches and stops the guide player and hides the guide layers. It runs
 * when start begins, when the voice button is tapped, when recording starts and when the mic is
 * busy.
 */
package app.voice;

import android.text.TextUtils;
import android.view.View;

import app.flow.Step;
import app.flow.StepChain;
import audio.AudioPlayer;
import audio.PlayerListener;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import util.ClickListenerBase;
import util.RecordGuide;

public class GuidePresenter implements Step {
    public final AudioPlayer guideAudioPlayer;
    public SingleAdDetailResult adDetail;
    public boolean noviceMode = false;
    public boolean guideSkipped = false;

    public PageConfig pageConfig;
    public View startGuideLayer;
    public View firstStepLayer;
    public View secondStepLayer;
    public View startGuideHint;
    public View firstStepHint;
    public View firstStepButton;
    public View newUserGuideView;
    public View secondStepButton;
    public View voiceButton;
    public CustomVoiceImage voiceImage;
    public View successView;

    @Override
    public void start(StepCallback callback) {
        // The chain's page config, when present, replaces the one given to the constructor; a null
        // one keeps the constructor's value.
        PageConfig _pageConfig = ((StepChain) callback).state.pageConfig;
        if (_pageConfig != null) {
            pageConfig = _pageConfig;
        }
        hideAllViews();

        // && binds tighter than ||, so guideSkipped alone is enough to wire up the guide;
        // otherwise the page config must exist and ask for the new-user guide.
        if (guideSkipped || pageConfig != null && pageConfig.spotVoice != null && pageConfig.spotVoice.showNewUserGuide) {
            voiceButton.setOnClickListener(new ClickListenerBase() {
                @Override
                public void onViewClick(View view) {
                    hideAllViews();
                }
            });
            // Appends to voiceImage.recordListeners, so this listener runs alongside any listener
            // already in that list.
            voiceImage.recordListeners.add(new CustomVoiceImage.RecordListener() {
                @Override
                public void onRecordStart() {
                    hideAllViews();
                    // When guideSkipped is true, pageConfig or its voice settings may be missing.
                    if (pageConfig != null && pageConfig.spotVoice != null && pageConfig.spotVoice.showNewUserGuide) {
                        newUserGuideView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onRecordStop() {
                    newUserGuideView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onReset() {

                }

                @Override
                public void onMicBusy() {
                    hideAllViews();
                }
            });
            // Novice mode starts from the start-guide audio, and FirstStepListener leads on to the
            // first step; with an empty start-guide URL, novice mode shows nothing. Outside novice
            // mode, the first step shows directly only when noviceGuidance is 1.
            if (noviceMode) {
                if (!TextUtils.isEmpty(adDetail.startGuideAudio)) {
                    startGuideLayer.setVisibility(View.VISIBLE);
                    startGuideHint.setVisibility(View.VISIBLE);
                    guideAudioPlayer.play(adDetail.startGuideAudio);
                    guideAudioPlayer.setListener(new FirstStepListener(this));
                }
            } else if (pageConfig != null && pageConfig.noviceGuidance == 1) {
                showFirstStepGuide();
            }
            ((StepChain) callback).next();
        } else {
            ((StepChain) callback).next();
        }
    }

    public GuidePresenter(boolean noviceMode, boolean guideSkipped, RecordGuide config, View startGuideLayer,
                         View firstStepLayer, View secondStepLayer, View startGuideHint, View firstStepHint,
                         View firstStepButton, View newUserGuideView, View secondStepButton, View voiceButton,
                         View successView, CustomVoiceImage voiceImage, AudioPlayer audioPlayer, SingleAdDetailResult detail, PageConfig pageConfig) {
        this.startGuideLayer = startGuideLayer;
        this.firstStepLayer = firstStepLayer;
        this.secondStepLayer = secondStepLayer;
        this.startGuideHint = startGuideHint;
        this.firstStepHint = firstStepHint;
        this.firstStepButton = firstStepButton;
        this.newUserGuideView = newUserGuideView;
        this.secondStepButton = secondStepButton;
        this.voiceButton = voiceButton;
        this.successView = successView;
        this.guideAudioPlayer = audioPlayer;
        this.adDetail = detail;
        this.voiceImage = voiceImage;
        this.noviceMode = noviceMode;
        this.guideSkipped = guideSkipped;
        this.pageConfig = pageConfig;
    }

    @Override
    public void pause() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void resume() {

    }

    /**
     * The listener is cleared before stop so that a completion reported by the stopped clip cannot
     * open the next guide stage after the reset.
     */
    public void hideAllViews() {
        guideAudioPlayer.setListener(null);
        guideAudioPlayer.stop();

        startGuideLayer.setVisibility(View.INVISIBLE);
        firstStepLayer.setVisibility(View.INVISIBLE);
        secondStepLayer.setVisibility(View.INVISIBLE);
        startGuideHint.setVisibility(View.INVISIBLE);
        firstStepHint.setVisibility(View.INVISIBLE);
        newUserGuideView.setVisibility(View.INVISIBLE);
        // The voice button is hidden here too; SecondStepListener is what shows it again.
        voiceButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when the first-step audio is empty. Otherwise it swaps the start-guide views
     * for the first-step views and plays that clip. When the clip completes and a second-step
     * audio exists, the second-step views replace the first-step ones, and SecondStepListener
     * handles the end of that clip.
     */
    public final void showFirstStepGuide() {
        if (!TextUtils.isEmpty(adDetail.firstStepGuideAudio)) {
            startGuideLayer.setVisibility(View.INVISIBLE);
            startGuideHint.setVisibility(View.INVISIBLE);
            firstStepLayer.setVisibility(View.VISIBLE);
            firstStepHint.setVisibility(View.VISIBLE);
            firstStepButton.setVisibility(View.VISIBLE);
            guideAudioPlayer.play(adDetail.firstStepGuideAudio);
            guideAudioPlayer.setListener(new PlayerListener() {
                @Override
                public void onComplete() {
                    if (!TextUtils.isEmpty(adDetail.secondStepGuideAudio)) {
                        firstStepLayer.setVisibility(View.INVISIBLE);
                        secondStepLayer.setVisibility(View.VISIBLE);
                        newUserGuideView.setVisibility(View.VISIBLE);
                        firstStepButton.setVisibility(View.INVISIBLE);
                        secondStepButton.setVisibility(View.VISIBLE);
                        guideAudioPlayer.play(adDetail.secondStepGuideAudio);
                        guideAudioPlayer.setListener(new SecondStepListener(GuidePresenter.this));
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
