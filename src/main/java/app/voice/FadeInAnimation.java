/*
 * Fades two views in together as one animation step: prepare makes both visible, and
 * createAnimator returns a set that runs both alpha animations side by side.
 */
package app.voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.flow.AnimationStep;

public class FadeInAnimation extends AnimationStep {

    public View firstView;
    public View secondView;

    public FadeInAnimation(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public Animator createAnimator() {
        Animator alphaAnimator1 = ObjectAnimator.ofFloat(firstView, "alpha", 0f, 1f);
        alphaAnimator1.setDuration(500);
        Animator alphaAnimator2 = ObjectAnimator.ofFloat(secondView, "alpha", 0f, 1f);
        alphaAnimator2.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        // with() starts both animations at once, so the whole set lasts 500 ms, and each view goes
        // from alpha 0 to 1 over that time.
        animatorSet.play(alphaAnimator1).with(alphaAnimator2);
        return animatorSet;
    }

    @Override
    public void prepare() {
        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.VISIBLE);
    }

}
