/*
 * Listens to the web-location screen's close animation. When the animation starts, the root layout
 * becomes visible. When it ends, a close-voice event is posted, the layout is updated, the
 * activity closes and the page's resetTime is called.
 */
package app.webview;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class CloseAnimationListener implements Animation.AnimationListener {
    public final SpeechWebLocationActivity activity;

    public CloseAnimationListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so the layout can be seen while it animates.
        activity.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Senduobus.getDefault().post(EventBusEntity.createCloseVoice());
        SpeechWebLocationActivity.updateRootLayout(activity, true);
        activity.close();
        // Called with no argument, after close() has run.
        activity.callJs("resetTime", null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
