/*
 * Shows a message, then hides it after a number of seconds through a posted runnable.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A toast drawn inside the page: a message shown for some seconds.
 */
public class ImitateToastView extends AppCompatTextView {

    private final Runnable hide = () -> setVisibility(View.INVISIBLE);

    public ImitateToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(String message) {
        setText(message);
    }

    public void show(int seconds) {
        // Cancels a pending hide so an earlier show's timer cannot cut a new one short.
        removeCallbacks(hide);
        setVisibility(View.VISIBLE);
        // At least one second: show(0) hides after 1000 ms, show(3) after 3000 ms.
        postDelayed(hide, Math.max(seconds, 1) * 1000L);
    }
}
