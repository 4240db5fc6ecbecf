/*
 * Forwards the end of the staggered scale sequence to BounceEntrance.onBounceDone, which counts it
 * as one of the two completions it waits for. Start, cancel and repeat events are ignored.
 */
package app.voice;

import android.animation.Animator;

public class BounceEndListener implements Animator.AnimatorListener {
    public final BounceEntrance entrance;

    public BounceEndListener(BounceEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BounceEntrance.onBounceDone(entrance);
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
