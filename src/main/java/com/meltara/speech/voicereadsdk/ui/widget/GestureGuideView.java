/*
 * Pulses a hint text between 100% and 110% of its size around its centre, 600 ms each way and
 * without end. play sets the text and starts the pulse only while stopped is false; stop sets
 * stopped and clears the animation.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Points at the microphone: a pulsing "press here" mark, with the hand or without it.
 */
public class GestureGuideView extends AppCompatTextView {

    public boolean stopped = true;

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(boolean withHand) {
        if (stopped) {
            return;
        }
        setText(withHand ? "按住麦克风说话" : "大声读出来");
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        startAnimation(pulse);
    }

    public void stop() {
        stopped = true;
        clearAnimation();
    }
}
