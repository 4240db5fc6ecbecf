package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card that holds the read-first page's posters.
 */
public class RotateCardView extends FrameLayout {

    /**
     * Created from a layout only; there is no constructor for use in code.
     */
    public RotateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
