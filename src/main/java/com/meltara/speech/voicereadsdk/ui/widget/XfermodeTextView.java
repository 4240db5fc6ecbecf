/*
 * startReading animates progress from 0 to 1, and each step redraws. onDraw paints the text with a
 * gradient that is the highlight colour left of the edge and the normal text colour right of it.
 * progress keeps its last value, so the text stays fully coloured after the run ends.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The slogan, coloured from left to right as if read aloud.
 */
public class XfermodeTextView extends AppCompatTextView {

    /**
     * -1 means no reading has started, and onDraw then draws plainly.
     */
    private float progress = -1;

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the text over 1.5 s, then runs done. */
    public void startReading(Runnable done) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                done.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 0 && getWidth() > 0) {
            float edge = getWidth() * progress;
            // A one-pixel gradient with CLAMP gives a hard edge: width 300 at progress 0.4 puts it
            // at x 120.
            getPaint().setShader(new LinearGradient(edge, 0, edge + 1, 0, Color.parseColor("#FFE556"), getCurrentTextColor(), Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
        // Cleared after drawing so the shared text paint is plain for other uses.
        getPaint().setShader(null);
    }
}
