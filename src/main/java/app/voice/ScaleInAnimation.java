/*
 * Animates a view back to its natural size and position, then fades in a second view, as one
 * animation step. prepare makes the optional extra view and the scaled view visible, and the fade
 * view stays hidden until the slide ends.
 */
package app.voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.flow.AnimationStep;

public class ScaleInAnimation extends AnimationStep {
    public final View scaledView;
    public final View fadeView;
    public View extraView;

    public ScaleInAnimation(View scaledView, View fadeView, View extraView) {
        this.scaledView = scaledView;
        this.fadeView = fadeView;
        this.extraView = extraView;
    }

    @Override
    public Animator createAnimator() {
        Animator enlargeAnimatorX = ObjectAnimator.ofFloat(scaledView, "scaleX",
                scaledView.getScaleX(), 1.0f);
        enlargeAnimatorX.setDuration(300);
        Animator enlargeAnimatorY = ObjectAnimator.ofFloat(
                scaledView, "scaleY", scaledView.getScaleY(), 1.0f);
        enlargeAnimatorY.setDuration(300);
        Animator translationYAnimator = ObjectAnimator.ofFloat(
                scaledView, "translationY", scaledView.getTranslationY(), 0f);
        translationYAnimator.setDuration(800);
        translationYAnimator.setStartDelay(200);

        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The fade view becomes visible only when the slide ends, which is the moment its
                // alpha animation is ordered to begin.
                fadeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        Animator alphaAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 0f, 1f);
        alphaAnimator.setDuration(500);

        // Timeline from the set's start: scaleX and scaleY run together over 0 to 300 ms,
        // translationY runs from 200 to 1000 ms because of its delay, and the fade runs from 1000
        // to 1500 ms because it is ordered after the slide.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(enlargeAnimatorX).with(enlargeAnimatorY);
        animatorSet.play(translationYAnimator);
        animatorSet.play(alphaAnimator).after(translationYAnimator);
        return animatorSet;
    }

    @Override
    public void prepare() {
        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        }
        scaledView.setVisibility(View.VISIBLE);
    }

}
