/*
 * A text view that carries a TextCountDownTimer and an OnCountDownListener; the timer's onFinish
 * makes the view visible and calls the listener if one is set.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that a TextCountDownTimer shows when its time is up.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownListener {
        void onFinish();
    }

    public TextCountDownTimer timer;
    public OnCountDownListener listener;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }
}
