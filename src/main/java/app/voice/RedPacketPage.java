/*
 * Drives the red packet step of the reading flow. start lays out the red packet card and bottom
 * bar and wires SkipClickListener and CompletionListener to this page. When the stream is muted it
 * asks for a volume through a dialog; otherwise it raises the volume directly. Either way,
 * startCountdown then plays the audio and begins IntroScrollTask ticks. The public fields are the
 * shared state those helpers read and change, and releaseTimer and restoreVolume are the clean-up
 * that completion, skip and cancel all use.
 */
package app.voice;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PosterAdapter;
import app.flow.FlowState;
import app.flow.Step;
import app.flow.StepChain;

import audio.AudioPlayer;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.meltara.speech.voicereadsdk.ui.widget.RotateCardView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import dialogs.VolumeDialog;

import java.util.List;

import util.RepeatHandler;

import volume.VolumeController;

public class RedPacketPage implements Step {
    public RotateCardView cardView;
    public ImageView redPacketImage;
    public LinearLayout infoLayout;
    public LinearLayout actionLayout;
    public XfermodeTextView titleText;
    public CountDownCloseImg closeImg;
    public LinearLayout bottomLayout;
    public RecyclerView posterList;
    public TextView countText;
    public TextView skipText;
    public TextView introText;
    /**
     * Appended right after the remaining seconds in the countdown label; countSuffix goes to
     * TextHighlighter as a separate argument.
     */
    public final String countPrefix;
    public final String countSuffix;
    /**
     * Index of the next intro item IntroScrollTask will show; start resets it to 0.
     */
    public int currentIndex;
    public final int totalDurationMs;
    /**
     * 1 labels the skip text as close and 2 as skip; SkipClickListener advances the chain only for
     * 2 and exits the flow otherwise.
     */
    public final int closeMode;
    public final int switchThresholdSec;
    public List<AdAppIntroduceInfoList> introItems;
    public final AudioPlayer playback;
    /**
     * Created by startCountdown and cleared by releaseTimer; null while no countdown is running.
     */
    public RepeatHandler countDownTimer;
    public final volume.VolumeController volumeManager;
    public final String audioUrl;
    /**
     * -1 means there is nothing to restore; any other value is the stream level to put back.
     */
    public int savedVolume = -1;
    public FlowState state;

    public RedPacketPage(RotateCardView cardView, ImageView redPacketImage,
                         LinearLayout infoLayout, LinearLayout actionLayout, XfermodeTextView titleText,
                         CountDownCloseImg closeImg, LinearLayout bottomLayout,
                         RecyclerView posterList, TextView countText, TextView skipText,
                         TextView introText, String countPrefix, String countSuffix,
                         final int totalDurationMs, final int closeMode, final int switchThresholdSec,
                         final List<AdAppIntroduceInfoList> introItems, PosterAdapter pageData, AudioPlayer playback,
                         volume.VolumeController volumeManager, String audioUrl) {
        this.cardView = cardView;
        this.redPacketImage = redPacketImage;
        this.infoLayout = infoLayout;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.closeImg = closeImg;
        this.bottomLayout = bottomLayout;
        this.posterList = posterList;
        this.countText = countText;
        this.skipText = skipText;
        this.introText = introText;
        this.countPrefix = countPrefix;
        this.countSuffix = countSuffix;
        this.totalDurationMs = totalDurationMs;
        this.switchThresholdSec = switchThresholdSec;
        this.closeMode = closeMode;
        this.introItems = introItems;
        this.playback = playback;
        this.volumeManager = volumeManager;
        this.audioUrl = audioUrl;
    }

    @Override
    public void start(StepCallback callback) {
        // The callback must be a StepChain; its state is kept for showVolumeDialog.
        state = ((StepChain) callback).state;
        // 显示红包页
        cardView.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);
        redPacketImage.setImageResource(R.drawable.xlx_voice_detail_red_packet_large_bg);
        infoLayout.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        closeImg.setVisibility(View.INVISIBLE);
        // 显示底部布局
        bottomLayout.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);
        introText.setSelected(true);
        skipText.setText(closeMode == 1 ? " | 关闭" :
                (closeMode == 2 ? " | 跳过" : ""));
        // Both listeners receive the chain callback, so either a finished playback or a skip in
        // mode 2 can advance it.
        skipText.setOnClickListener(new SkipClickListener(this, callback));
        playback.setListener(new CompletionListener(this, callback));
        currentIndex = 0;

        // A level of 0 or below counts as muted; the dialog then decides the volume, and playback
        // waits until the user confirms or abandons it.
        boolean muteFlag = volumeManager.getCurrentVolume() <= 0;
        if (muteFlag) {
            showVolumeDialog();
        } else {
            // The current level is saved before raising it so completion or skip can restore it.
            savedVolume = volumeManager.getCurrentVolume();
            volumeManager.raiseVolumeToHalf();
            startCountdown();
        }
    }

    @Override
    public void pause() {
        playback.pause();
    }

    @Override
    public void cancel() {
        // The listener is removed before stop, so cancelling never reaches CompletionListener and
        // the chain is not advanced.
        playback.setListener(null);
        playback.stop();
        releaseTimer();
        restoreVolume();
    }

    /**
     * 清理
     */
    public final void releaseTimer() {
        // Setting running to false and removing the posted task stops further IntroScrollTask
        // ticks; with no timer, the method only leaves the field null.
        if (countDownTimer != null) {
            countDownTimer.running = false;
            if (countDownTimer.task != null) {
                countDownTimer.removeCallbacks(countDownTimer.task);
                countDownTimer.task = null;
            }
        }
        countDownTimer = null;
    }

    /**
     * 恢复音量
     */
    public final void restoreVolume() {
        // Example: a saved level of 4 is written back to the music stream with no flags, and the
        // field returns to -1, so a later call from cancel does nothing.
        if (savedVolume > -1) {
            volumeManager.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
    }

    @Override
    public void resume() {
        playback.resume();
    }

    /**
     * 显示调节音量对话框
     */
    public final void showVolumeDialog() {
        // state is set in start, so this must run after start.
        PageConfig pageConfig = state.pageConfig;
        // A missing page config gives a null VolumeAdjusting, which is handed to both the dialog
        // and applyVolumeRate as it is.
        VolumeAdjusting volumeAdjusting = pageConfig != null ? pageConfig.volumeAdjusting : null;
        VolumeDialog volumeDialog = VolumeDialog.create(posterList.getContext(), volumeAdjusting);
        volumeDialog.confirmListener = dialog -> onVolumeConfirm(volumeAdjusting, dialog);
        volumeDialog.abandonListener = dialog -> onVolumeCancel(dialog);
        volumeDialog.show();
    }

    /**
     * 取消调节音量
     */
    private void onVolumeCancel(VolumeDialog dlg) {
        // Abandoning leaves savedVolume at -1, so playback runs at the muted level and
        // restoreVolume later changes nothing.
        startCountdown();
        dlg.dismiss();
    }

    /**
     * 确认调节音量
     */
    private void onVolumeConfirm(VolumeAdjusting volumeAdjusting, VolumeDialog dlg) {
        // Confirming raises the muted stream to the configured rate of max, as VolumeReadPage does.
        savedVolume = volumeManager.getCurrentVolume();
        volumeManager.applyVolumeRate(volumeAdjusting);
        startCountdown();
        dlg.dismiss();
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        countDownTimer = new RepeatHandler();
        // The first IntroScrollTask tick runs 100 ms after posting; the task is stored on the
        // handler so releaseTimer can remove it.
        countDownTimer.postDelayed(countDownTimer.task = new RepeatHandler.RepeatTask(
                countDownTimer, new IntroScrollTask(this)), 100);
        if (audioUrl != null) {
            playback.play(audioUrl);
        }
    }



}
