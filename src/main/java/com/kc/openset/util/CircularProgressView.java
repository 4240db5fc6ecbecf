/*
 * Custom View that draws a progress ring. A faint full circle sits behind an orange arc that
 * starts at twelve o'clock and sweeps clockwise in proportion to progress out of MAX. setProgress
 * clamps the value and requests a redraw, and onDraw fits the ring inside the padding.
 */
package com.kc.openset.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring drawn clockwise from twelve o'clock; progress runs from 0 to 10000.
 */
public class CircularProgressView extends View {

    /**
     * Full scale, so 5000 is half a turn.
     */
    public static final int MAX = 10000;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 4 dp stroke converted to pixels, e.g. 12 px at density 3.
        float width = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(Color.parseColor("#33000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        // The round cap is only on the arc, so its ends look rounded over the square-ended
        // background ring.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF6A00"));
    }

    public void setProgress(int progress) {
        // Out-of-range input is pinned, e.g. 12000 becomes 10000 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, since a stroke is centred on its path and would
        // otherwise be clipped at the view's edges.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // -90 degrees is twelve o'clock. Progress 2500 sweeps 360 × 2500 / 10000 = 90 degrees,
        // ending at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
