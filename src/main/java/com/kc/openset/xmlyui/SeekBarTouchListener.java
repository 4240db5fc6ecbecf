/*
 * Drags the progress time label along the bar as a seek thumb and seeks the player when the finger
 * lifts. On down it records the raw touch x. Each move adds the finger's travel since down to the
 * thumb's x at the start of the drag, clamps that to the bar, and updates the label, percent, bar
 * and time text. On up it stores the label's x as the next drag start and seeks to that percent of
 * totalDuration.
 */
package com.kc.openset.xmlyui;

import android.view.MotionEvent;
import android.view.View;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class SeekBarTouchListener implements View.OnTouchListener {
    public final OSETXMLADetailsActivity activity;

    public SeekBarTouchListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.touchDownX = motionEvent.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                this.activity.thumbX = this.activity.tvProgressTime.getX();
                // For example, 35 percent of 120000 ms seeks to 42000.
                this.activity.playerManager.seekTo((int) (this.activity.progressPercent / 100.0f * this.activity.totalDuration));
                this.activity.touchDownX = -1000.0f;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Drag the thumb, clamped to the bounds of the progress bar
                if ((this.activity.thumbX + motionEvent.getRawX()) - this.activity.touchDownX < this.activity.progressStartX) {
                    this.activity.tvProgressTime.setX(this.activity.progressStartX);
                    this.activity.progressPercent = 0.0f;
                } else if ((this.activity.thumbX + motionEvent.getRawX()) - this.activity.touchDownX > this.activity.progressStartX + this.activity.progressWidth) {
                    this.activity.tvProgressTime.setX(this.activity.progressStartX + this.activity.progressWidth);
                    this.activity.progressPercent = 100.0f;
                } else {
                    this.activity.tvProgressTime.setX((this.activity.thumbX + motionEvent.getRawX()) - this.activity.touchDownX);
                    // For example, with thumbX 120, a 40 px move and a bar from 20 of width 400, x
                    // is 160 and the percent is (160-20)/400*100 = 35.
                    this.activity.progressPercent = ((this.activity.thumbX + motionEvent.getRawX()) - this.activity.touchDownX - this.activity.progressStartX) / this.activity.progressWidth * 100.0f;
                }
                // The bar takes whole percents, so 35.9 shows as 35.
                this.activity.progressBar.setProgress((int) this.activity.progressPercent);
                this.activity.tvProgressTime.setText(this.activity.formatTime((int) (this.activity.progressPercent / 100.0f * this.activity.totalDuration)) + "/" + this.activity.formatTime(this.activity.playerManager.getDuration()));
                break;
        }
        return true;
    }
}
