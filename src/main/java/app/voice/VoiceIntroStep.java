/*
 * A flow step that flips the voice button into view and fades in the tip, then, once the animation
 * ends, moves the chain on and sets up the guide. The page config read from the chain's shared
 * FlowState decides whether a guide is shown, and the ad's close wait decides whether it appears
 * at once or after a countdown.
 */
package app.voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.TextCountDownTimer;

import app.flow.AnimationStep;
import app.flow.Step.StepCallback;
import app.flow.StepChain;

public class VoiceIntroStep extends AnimationStep {

    public final View rootView;

    public CustomVoiceImage voiceImage;

    public View tipView;

    public PageConfig pageConfig;

    public final CountDownTextView countDownView;
    public final boolean showGuide;
    public View guideView;
    public SingleAdDetailResult adDetail;

    public VoiceIntroStep(View rootView, CustomVoiceImage voiceImage, View tipView,
                          View guideView, CountDownTextView countDownView,
                          boolean showGuide, int delaySecondClose, SingleAdDetailResult adDetail) {
        this.rootView = rootView;
        this.voiceImage = voiceImage;
        this.tipView = tipView;
        this.countDownView = countDownView;
        this.showGuide = showGuide;
        this.guideView = guideView;
        this.adDetail = adDetail;
    }

    private void showGuideView() {
        guideView.setVisibility(View.VISIBLE);
    }

    /**
     * The config is read right after animator.start; onAnimationEnd, which uses it, runs once the
     * set's timed animations end. The callback must be a StepChain or the cast throws.
     */
    @Override
    public void start(StepCallback callback) {
        this.callback = callback;

        prepare();

        animator = createAnimator();
        animator.addListener(this);
        animator.start();

        StepChain chain = (StepChain) callback;
        pageConfig = chain.state.pageConfig;
    }

    @Override
    public Animator createAnimator() {
        ObjectAnimator intro = ObjectAnimator.ofFloat(voiceImage.getVoiceIntroduceLayout(), "rotationX", 0, 90f);
        intro.setDuration(500);
        intro.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                voiceImage.getVoiceIntroduceLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                voiceImage.getVoiceIntroduceLayout().setVisibility(View.INVISIBLE);
                voiceImage.getVoiceIntroduceLayout().setRotationX(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Set before the animator starts so the layout sits edge-on until its first frame; it then
        // turns from -90 to 0 degrees over the default animator duration of 300 ms.
        voiceImage.getVoiceImageLayout().setRotationX(-90f);
        ObjectAnimator image = ObjectAnimator.ofFloat(voiceImage.getVoiceImageLayout(), "rotationX", -90f, 0);
        image.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                voiceImage.getVoiceImageLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Zero alpha first so the tip does not show at full strength before its 500 ms fade.
        tipView.setAlpha(0f);
        ObjectAnimator tip = ObjectAnimator.ofFloat(tipView, "alpha", 0f, 1f);
        tip.setDuration(500L);

        AnimatorSet animatorSet = new AnimatorSet();

        //默认允许点击
        voiceImage.setEnabled(true);

        // The layouts switch while the set is being built, before it plays.
        voiceImage.introduceLayout.setVisibility(View.INVISIBLE);
        voiceImage.voiceBtnLayout.setVisibility(View.VISIBLE);

        // The flip and the fade start together; the set ends with the longer one, the 500 ms fade.
        animatorSet.play(image).with(tip);
        return animatorSet;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        // super runs first, so the next step has already started before the guide and countdown
        // are set.
        super.onAnimationEnd(animation);

        if (showGuide) {
            // A config without voice settings takes the fallback below.
            if (pageConfig != null && pageConfig.spotVoice != null && pageConfig.spotVoice.showNewUserGuide) {
                try {

                    // A positive close wait delays the guide. The countdown view stays hidden, and
                    // a timer counts down from the wait times 1000 ms in 1000 ms ticks, so a wait
                    // of 5 gives 5000 ms, after which the listener shows the guide. A timer
                    // already on the view is not replaced.
                    if (adDetail != null && adDetail.readingTips.getCloseWaitSecond() > 0) {

                        countDownView.setOnCountDownListener(this::showGuideView);

                        int holdScreenTime = adDetail.readingTips.getCloseWaitSecond();
                        if (holdScreenTime > 0) {
                            countDownView.setVisibility(View.GONE);

                            if (countDownView.timer == null) {
                                countDownView.timer = new TextCountDownTimer(countDownView,
                                        holdScreenTime * 1000L, 1000L);
                                countDownView.timer.start();
                            }
                        } else {

                            countDownView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // With no ad or no wait, the countdown and the guide show at once.
                        countDownView.setVisibility(View.VISIBLE);
                        guideView.setVisibility(View.VISIBLE);
                    }
                    // Returning skips the fallback below; anything thrown in this block, such as
                    // from a null readingTips, lands in the catch and falls through to the
                    // fallback instead.
                    return;
                } catch (Throwable ignore) {
                }
            }

            countDownView.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void prepare() {
        // The root must be visible before the animations start.
        rootView.setVisibility(View.VISIBLE);
    }
}
