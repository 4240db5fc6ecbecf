/*
 * A CountDownTimer bound to a CountDownTextView. Ticks do nothing. On finish it makes the view
 * visible, then calls the view's listener, skipping it when none is set.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down, then shows its text and tells its listener.
 */
public class TextCountDownTimer extends CountDownTimer {

    public final CountDownTextView view;

    public TextCountDownTimer(CountDownTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        view.setVisibility(View.VISIBLE);
        if (view.listener != null) {
            view.listener.onFinish();
        }
    }
}
