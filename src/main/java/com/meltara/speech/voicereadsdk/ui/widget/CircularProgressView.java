package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The ring around the microphone during the voice introduction.
 */
public class CircularProgressView extends ProgressBar {

    /**
     * Inflation-only; there is no constructor for creating it in code.
     */
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
