/*
 * Reacts to the voice button. Pressing hides the guide, notes the start time and starts recording
 * with a grow animation on the reading text. Releasing shrinks the text back and stops recording,
 * and a busy microphone asks for audio permission.
 */
package app.voice;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;

import java.util.Date;

import api.EventReporter;

public class VoiceImageListener implements CustomVoiceImage.RecordListener {

    public final VoiceRecordPresenter presenter;

    public VoiceImageListener(VoiceRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecordStart() {
        if (presenter.host != null) {
            GestureGuidePage host = (GestureGuidePage) presenter.host;
            host.guideView.setVisibility(View.INVISIBLE);
            host.guideView.stop();
        }

        // updateTipByType compares this time with the moment of a failure to tell a too-short hold
        // from silence.
        presenter.recordStartTime = new Date().getTime();
        presenter.recorder.start();

        // Both axes grow from 1.0 to 1.15 over 200 ms together; onRecordStop plays the reverse.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(presenter.xfermodeText, "scaleX",
                1.0f, 1.15f);
        animator.setDuration(200L);

        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(presenter.xfermodeText, "scaleY",
                1.0f, 1.15f);
        animator2.setDuration(200L);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animator2);
        animatorSet.start();
    }

    @Override
    public void onRecordStop() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(presenter.xfermodeText, "scaleX",
                1.15f, 1.0f);
        animator.setDuration(200L);

        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(presenter.xfermodeText, "scaleY",
                1.15f, 1.0f);
        animator2.setDuration(200L);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animator2);
        animatorSet.start();
        // The recorder stops after the shrink animation starts, not when it ends.
        presenter.recorder.stop();
    }

    @Override
    public void onReset() {
        // Stops recording without the shrink animation.
        presenter.recorder.stop();
    }

    @Override
    public void onMicBusy() {
        EventReporter.reportEvent("voice_auth_click");
        // Request code 1; the answer arrives through the activity's permission result callback.
        ActivityCompat.requestPermissions(presenter.activity,
                new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }
}
