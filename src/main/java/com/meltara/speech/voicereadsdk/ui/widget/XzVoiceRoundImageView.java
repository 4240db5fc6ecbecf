/*
 * Clips its drawing to a rounded rectangle the size of the view before the image draws.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners.
 */
public class XzVoiceRoundImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 12 dp in pixels: 36 px at density 3.
        float radius = 12 * getResources().getDisplayMetrics().density;
        // Reset each draw so shapes from earlier draws do not pile up in the path.
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
