package app.voice;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import app.flow.Step;
import app.flow.StepChain;
import audio.AudioPlayer;
import audio.PlayerListener;

/** bước mở đầu: tiêu đề nảy xuống, phát âm thanh gợi ý, rồi hiện phần nội dung */
public class BounceEntrance implements Step {

    /**
     * Title view that bounces in at the start of the step.
     */
    public View titleView;
    public String hint;
    public AudioPlayer audioPlayer;
    public View bodyView;
    public View iconView;
    public View buttonView;
    public View badgeView;
    public Activity activity;
    /**
     * Set by the first of the two completions (hint audio, scale sequence); the second advances
     * the chain and clears it.
     */
    public boolean firstDone = false;
    public Step.StepCallback callback;

    public BounceEntrance(Activity activity, View titleView, View bodyView, View iconView, View buttonView, View badgeView, AudioPlayer player, String hint) {
        this.activity = activity;
        this.titleView = titleView;
        this.audioPlayer = player;
        this.hint = hint;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.badgeView = badgeView;
    }

    @Override
    public void pause() {
        audioPlayer.pause();
    }

    @Override
    public void resume() {
        audioPlayer.resume();
    }

    @Override
    public void cancel() {
        audioPlayer.setListener(null);
        audioPlayer.stop();
    }

    @Override
    public void start(StepCallback callback) {
        // đặt trạng thái animation ban đầu:
        // - tiêu đề hiển thị hoàn toàn
        // - phóng to một chút
        // - dịch xuống 30dp
        this.titleView.setVisibility(View.VISIBLE);
        titleView.setAlpha(1.0f);
        titleView.setScaleX(1.2f);
        titleView.setScaleY(1.2f);
        // The title starts 30dp lower, and the bounce adds another 60dp below wherever it
        // currently sits.
        titleView.setTranslationY(activity.getResources().getDimension(R.dimen.xlx_voice_dp_30));
        this.callback = callback;

        // phát xong âm thanh gợi ý thì gọi onBounceDone
        audioPlayer.setListener(new PlayerListener() {
            @Override
            public void onComplete() {
                // Completion of the hint audio is one of the two signals onBounceDone waits for. A
                // playback error sends it too, so the chain does not stall.
                onBounceDone(BounceEntrance.this);
            }
            @Override
            public void onError() {
                onBounceDone(BounceEntrance.this);
            }
        });

        audioPlayer.play(hint);

        // tiêu đề rơi xuống thêm 60dp với hiệu ứng nảy
        float titleY = titleView.getTranslationY();
        ObjectAnimator anim = ObjectAnimator.ofFloat(titleView, "translationY",
                titleY, titleY + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, SpeechVoiceSdk.getAdManger().getContext().getResources().getDisplayMetrics()));
        anim.setDuration(500);
        anim.setInterpolator(new BounceInterpolator());
        anim.addListener(new BounceEntranceListener(this));
        anim.start();
    }

    // chỉ đi tiếp ở lần gọi thứ hai, tức là khi cả âm thanh và animation đều đã xong
    public static void onBounceDone(BounceEntrance entrance) {
        if (entrance.firstDone) {
            entrance.firstDone = false;
            // The body is hidden again just before advancing, after the scale sequence has
            // finished.
            entrance.bodyView.setVisibility(View.INVISIBLE);
            ((StepChain) entrance.callback).next();
        } else {
            entrance.firstDone = true;
        }
    }
}
