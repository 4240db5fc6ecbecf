/*
 * Runs the second half of the entrance once the title's bounce ends. The body is made visible and
 * shifted down, then fades in over 500 ms, and then the icon, button and badge each pulse to 1.2x
 * and back for 1 s in turn. BounceEndListener reports to onBounceDone only when the whole set
 * finishes, so the body fade and all three pulses count as one completion.
 */
package app.voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

// khi tiêu đề nảy xong thì hiện phần nội dung và lần lượt phóng to các view
public class BounceEntranceListener implements Animator.AnimatorListener {
    public final BounceEntrance entrance;

    public BounceEntranceListener(BounceEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        View bodyView = entrance.bodyView;
        bodyView.setVisibility(View.VISIBLE);
        View iconView = entrance.iconView;
        View buttonView = entrance.buttonView;
        View badgeView = entrance.badgeView;
        Activity activity = entrance.activity;
        // The offset is applied before the fade starts, so the body never shows at its previous
        // position.
        bodyView.setTranslationY(activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));

        // lần lượt phóng to rồi thu lại ba view
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(iconView, "scaleX", 1.0f, 1.2f, 1.0f);
        objectAnimatorX.setDuration(1000);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(iconView, "scaleY", 1.0f, 1.2f, 1.0f);
        objectAnimatorY.setDuration(1000);

        ObjectAnimator buttonAnimatorX = ObjectAnimator.ofFloat(buttonView, "scaleX", 1.0f, 1.2f, 1.0f);
        buttonAnimatorX.setDuration(1000);
        ObjectAnimator buttonAnimatorY = ObjectAnimator.ofFloat(buttonView, "scaleY", 1.0f, 1.2f, 1.0f);
        buttonAnimatorY.setDuration(1000);

        ObjectAnimator badgeAnimatorX = ObjectAnimator.ofFloat(badgeView, "scaleX", 1.0f, 1.2f, 1.0f);
        badgeAnimatorX.setDuration(1000);
        ObjectAnimator badgeAnimatorY = ObjectAnimator.ofFloat(badgeView, "scaleY", 1.0f, 1.2f, 1.0f);
        badgeAnimatorY.setDuration(1000);

        ObjectAnimator bodyAlphaAnimator = ObjectAnimator.ofFloat(bodyView, "alpha", 0.0f, 1.0f);
        bodyAlphaAnimator.setDuration(500);

        // Each after() chains to the X animator of the previous pair, and each X/Y pair runs
        // together, giving a sequence of 500 + 1000 + 1000 + 1000 = 3500 ms.
        AnimatorSet set = new AnimatorSet();
        set.play(bodyAlphaAnimator);
        set.play(objectAnimatorX).with(objectAnimatorY).after(bodyAlphaAnimator);
        set.play(buttonAnimatorX).with(buttonAnimatorY).after(objectAnimatorX);
        set.play(badgeAnimatorX).with(badgeAnimatorY).after(buttonAnimatorX);
        // The listener sits on the set rather than on one animator, so completion is reported only
        // after the badge pulse ends.
        set.addListener(new BounceEndListener(entrance));
        set.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
