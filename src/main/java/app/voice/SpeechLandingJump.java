/*
 * Opens the landing activity as a step, using a shared-element transition on transitionView. It
 * passes the over-page result from the flow state under data and the poster URL under poster_bg.
 * The chain advances right after the launch request without waiting for the activity, and pause,
 * cancel and resume do nothing.
 */
package app.voice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import app.flow.Step;
import app.flow.StepChain;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstLandingActivity;

public class SpeechLandingJump implements Step {

    public View transitionView;
    public Activity activity;
    public String posterUrl;

    public SpeechLandingJump(Activity activity, View transitionView, String posterUrl) {
        this.activity = activity;
        this.posterUrl = posterUrl;
        this.transitionView = transitionView;
    }

    @Override
    public void start(final StepCallback callback) {
        StepChain chain = (StepChain) callback;
        final OverPageResult overPageResult = chain.state.overPageResult;
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, "xlx_voice_transition");
        Intent intent = new Intent(activity, SpeechVoiceReadFirstLandingActivity.class);
        intent.putExtra("data", overPageResult);
        intent.putExtra("poster_bg", posterUrl);
        ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
        // next runs straight after startActivity, so the following step begins while the landing
        // screen is still opening.
        chain.next();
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

}
