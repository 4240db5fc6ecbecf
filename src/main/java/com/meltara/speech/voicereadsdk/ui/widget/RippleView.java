/*
 * Draws three fading rings that grow from the centre, asking for a new frame after each draw while
 * stopped is false; with stopped true it draws nothing and stops redrawing.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading from the microphone while it records; still once stopped.
 */
public class RippleView extends View {

    public boolean stopped = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float phase;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#FFE556"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stopped) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Advances 0.02 per frame and wraps at 1, so a ring takes 50 frames to grow out.
        phase = (phase + 0.02f) % 1f;
        for (int i = 0; i < 3; i++) {
            // Rings sit a third apart: at phase 0.5 their fractions are 0.5, 0.83 and 0.17, with
            // radius max*f and alpha 255*(1-f), so alpha is 127 at f 0.5.
            float f = (phase + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
        postInvalidateOnAnimation();
    }
}
