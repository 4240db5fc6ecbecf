/*
 * A flow step that makes a view visible and fades it from transparent to opaque over 500 ms, then
 * moves the chain on.
 */
package app.voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.flow.AnimationStep;

public class FadeInStep extends AnimationStep {

    public View view;

    public FadeInStep(View view) {
        this.view = view;
    }

    @Override
    public Animator createAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(500L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        return animatorSet;
    }

    @Override
    public void prepare() {
        // Runs before createAnimator, so the view is already visible when the fade begins.
        view.setVisibility(View.VISIBLE);
    }
}
