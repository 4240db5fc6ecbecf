/*
 * Runs one animator as a flow step: start stores the chain link, calls prepare, builds the
 * animator and starts it, and the animator's end moves the chain on.
 */
package app.flow;

import android.animation.Animator;

public abstract class AnimationStep implements Animator.AnimatorListener, Step {

    public Animator animator;

    public StepCallback callback;

    @Override
    public void start(StepCallback callback) {
        this.callback = callback;

        prepare();

        animator = createAnimator();
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * Listeners are removed before cancelling because Animator.cancel also fires onAnimationEnd,
     * which would otherwise advance the chain after a cancel.
     */
    @Override
    public void cancel() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    public abstract Animator createAnimator();

    public abstract void prepare();

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * The callback must be a StepChain or the cast throws; its next starts the following step.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        this.animator = null;

        if (callback != null) {
            StepChain chain = (StepChain) callback;
            chain.next();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
