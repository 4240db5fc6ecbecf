/*
 * Adds nothing to AppCompatImageView but the two-argument constructor used when inflating from a
 * layout.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The read-first page's close mark.
 */
public class CountDownCloseImg extends AppCompatImageView {

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
