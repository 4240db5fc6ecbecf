/*
 * start reads the flow state and lets showSkipControl set up the skip label and a completion
 * listener. It then either finishes at once when there is no audio, or runs the muted-volume check
 * before startCountdown plays the audio and schedules ReadProgressTask ticks. Each path that
 * advances the chain (natural completion, skip in mode 2, or no audio) first runs
 * onReadingComplete. That method stops the ticks, reports events, swaps the labels for the action
 * layout and restores the volume. cancel cleans up without advancing the chain.
 */
package app.voice;

import android.app.Activity;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.EventReporter;

import app.adapter.PosterAdapter;
import app.flow.FlowState;
import app.flow.Step;
import app.flow.StepChain;

import audio.AudioPlayer;
import audio.PlayerListener;

import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;

import dialogs.PromptDialogs;
import dialogs.VolumeDialog;

import java.util.Collections;
import java.util.List;

import util.ExitHelper;
import util.RepeatHandler;

import volume.VolumeController;

/**
 * Reading step: it plays the introduction audio with a countdown and timed intro text; with no
 * audio it completes at once.
 */
public class VolumeReadPage implements Step {
    public View infoLayout;
    public RecyclerView listView;
    public TextView countText;
    public TextView skipText;
    public TextView introText;
    public View actionLayout;
    public String countPrefix = "";
    public String countSuffix = "";
    /**
     * Index of the next intro item for ReadProgressTask; showSkipControl resets it to 0.
     */
    public int currentIndex;
    public final int totalDurationMs;
    /**
     * 1 labels the skip text as close and 2 as skip; a tap completes the reading and advances only
     * for 2, and exits the flow otherwise.
     */
    public int closeMode;
    public final int switchThresholdSec;
    public List<AdAppIntroduceInfoList> introItems;
    public final PosterAdapter pageData;
    public final AudioPlayer playback;
    public RepeatHandler countDownTimer;
    public final VolumeController volumeManager;
    public final String audioUrl;
    /**
     * -1 means there is no volume change to undo; otherwise it holds the music stream level from
     * before the volume was raised.
     */
    public int savedVolume = -1;
    public FlowState state;

    public VolumeReadPage(Activity activity, RecyclerView listView, TextView countText,
                          TextView skipText, TextView introText, View infoLayout,
                          View actionLayout, String countPrefix,
                          String countSuffix, final int totalDurationMs,
                          final int closeMode, final int switchThresholdSec,
                          final List<AdAppIntroduceInfoList> introItems,
                          PosterAdapter pageData, AudioPlayer playback,
                          VolumeController volumeManager, String audioUrl) {
        this.listView = listView;
        this.countText = countText;
        this.skipText = skipText;
        this.introText = introText;
        this.infoLayout = infoLayout;
        this.actionLayout = actionLayout;
        this.countPrefix = countPrefix;
        this.countSuffix = countSuffix;
        this.totalDurationMs = totalDurationMs;
        this.switchThresholdSec = switchThresholdSec;
        this.closeMode = closeMode;
        this.introItems = introItems;
        this.pageData = pageData;
        this.playback = playback;
        this.volumeManager = volumeManager;
        this.audioUrl = audioUrl;
    }

    @Override
    public void start(StepCallback callback) {
        state = ((StepChain) callback).state;
        // TextUtils.isEmpty treats both a null and an empty URL as no audio.
        boolean play = !TextUtils.isEmpty(audioUrl);
        // Runs on both paths, so the labels and listeners are in place before either branch.
        showSkipControl(callback);
        if (!play) {
            // 没有音频
            playback.setListener(null);
            playback.stop();
            onReadingComplete();
            ((StepChain) callback).next();
            return;
        }

        boolean muteFlag = volumeManager.getCurrentVolume() <= 0;
        // A muted level means the dialog chooses the volume; audio and ticks start only when the
        // user confirms or abandons it.
        if (muteFlag){
            showVolumeDialog();
        } else {
            savedVolume = volumeManager.getCurrentVolume();
            volumeManager.raiseVolumeToHalf();
            startCountdown();
        }
    }

    public final void showSkipControl(StepCallback callback) {
        infoLayout.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);
        introText.setSelected(true);
        // Hidden at first; ReadProgressTask shows it once the threshold passes.
        skipText.setVisibility(View.GONE);
        skipText.setText(closeMode == 1 ? " | 关闭" :
                (closeMode == 2 ? " | 跳过" : ""));
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skiptype is reported as 0 for a skip and 1 for an exit, after the skip or exit
                // call itself has run.
                int skipType = -1;
                if (closeMode == 2){
                    skipType = 0;
                    playback.setListener(null);
                    playback.stop();
                    onReadingComplete();
                    ((StepChain) callback).next();
                } else {
                    skipType = 1;
                    ExitHelper.Holder.instance.exit();
                }
                EventReporter.reportEventWithData("broadcast_skip_click", Collections.singletonMap("skiptype", skipType));
            }
        });
        // onSkipped does nothing, so only a natural end of playback completes the reading here.
        playback.setListener(new PlayerListener() {

            @Override
            public void onSkipped() {

            }

            @Override
            public void onComplete() {
                onReadingComplete();
                ((StepChain) callback).next();
            }
        });
        currentIndex = 0;
    }

    /**
     * 清理
     */
    public final void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.running = false;
            if (countDownTimer.task != null) {
                countDownTimer.removeCallbacks(countDownTimer.task);
                countDownTimer.task = null;
            }
        }
        countDownTimer = null;
    }

    public final void onReadingComplete() {
        // state must already be set by start; the retry-install prompt shows here only when its
        // timing value is 2.
        RetryInstallResult retryInstallResult = state.retryInstallResult;
        if (retryInstallResult != null &&
                retryInstallResult.getPromptTiming() == 2) {
            PromptDialogs.showRetryInstall(listView.getContext(), retryInstallResult);
        }
        // releaseTimer stops further ReadProgressTask ticks, so the countdown and skip labels
        // hidden below stay as set here.
        releaseTimer();
        EventReporter.reportEvent("reading_page_view");
        EventReporter.reportEvent("broadcast_complete");

        skipText.setVisibility(View.GONE);
        countText.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        introText.setVisibility(View.INVISIBLE);
        restoreVolume();
    }

    public final void restoreVolume() {
        // The field goes back to -1 after writing, so a call from onReadingComplete followed by
        // one from cancel restores only once; for example, a saved level of 6 is written back with
        // flags 0.
        if (savedVolume > -1) {
            volumeManager.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
    }

    /**
     * 显示调节音量对话框
     */
    public final void showVolumeDialog() {
        EventReporter.reportEvent("voice_regulate_view");
        PageConfig pageConfig = state.pageConfig;
        // With no page config, the dialog and applyVolumeRate both get a null VolumeAdjusting.
        VolumeAdjusting volumeAdjusting = pageConfig != null ? pageConfig.volumeAdjusting : null;
        VolumeDialog volumeDialog = VolumeDialog.create(listView.getContext(), volumeAdjusting);
        volumeDialog.confirmListener = dialog -> onVolumeConfirm(volumeAdjusting, dialog);
        volumeDialog.abandonListener = dialog -> onVolumeAbandon(dialog);
        volumeDialog.show();
    }

    /**
     * 取消调节音量
     */
    private void onVolumeAbandon(VolumeDialog dialog) {
        EventReporter.reportEvent("voice_regulate_abandon_click");
        // Abandoning keeps savedVolume at -1, so playback runs at the current level and nothing is
        // restored later.
        startCountdown();
        dialog.dismiss();
    }

    /**
     * 确认调节音量
     */
    private void onVolumeConfirm(VolumeAdjusting volumeAdjusting, VolumeDialog dialog) {
        EventReporter.reportEvent("voice_regulate_click");
        // The muted level is saved first, so onReadingComplete or cancel can return to it after
        // applyVolumeRate raises the volume.
        savedVolume = volumeManager.getCurrentVolume();
        volumeManager.applyVolumeRate(volumeAdjusting);
        startCountdown();
        dialog.dismiss();
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        countDownTimer = new RepeatHandler();
        // The first ReadProgressTask tick runs 100 ms later; keeping the task on the handler lets
        // releaseTimer remove it.
        countDownTimer.postDelayed(countDownTimer.task = new RepeatHandler.RepeatTask(
                countDownTimer, new ReadProgressTask(this)), 100);
        // URL is non-empty here because start returns early otherwise.
        playback.play(audioUrl);
    }

    @Override
    public void pause() {
        playback.pause();
    }

    @Override
    public void cancel() {
        // Unlike completion and skip, cancel neither reports events nor advances the chain.
        playback.setListener(null);
        playback.stop();
        releaseTimer();
        // A cancelled reading gives the saved volume back too.
        restoreVolume();
    }

    @Override
    public void resume() {
        playback.resume();
    }

}
