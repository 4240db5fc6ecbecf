/*
 * Moves playback forward on click and redraws the seek UI from the new position: the label x, the
 * stored thumb x, the bar percent and the time text. It uses the same redraw steps as seeking back
 * and the same drag fields as the touch listener.
 */
package com.kc.openset.xmlyui;

import android.view.View;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class SeekForwardClickListener implements View.OnClickListener {
    public final OSETXMLADetailsActivity activity;

    public SeekForwardClickListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Jumps ahead 15000 ms, clamped at totalDuration. Like seeking back, it does nothing unless
     * playback is allowed. Example: 110000 of 120000 clamps to 120000.
     */
    @Override
    public void onClick(View view) {
        if (this.activity.canPlay && this.activity.playerManager.getPlayList() != null) {
            int target = this.activity.currentPosition + 15000;
            // A target exactly equal to totalDuration takes the else branch, which gives the same
            // result.
            if (target > this.activity.totalDuration) {
                this.activity.playerManager.seekTo(this.activity.totalDuration);
                this.activity.currentPosition = this.activity.totalDuration;
            } else {
                this.activity.playerManager.seekTo(target);
                this.activity.currentPosition += 15000;
            }
            this.activity.tvProgressTime.setX((float) this.activity.currentPosition / this.activity.totalDuration * this.activity.progressWidth + this.activity.progressStartX);
            // Storing the label's x as thumbX makes the next drag start from here rather than from
            // the old thumb spot.
            this.activity.thumbX = this.activity.tvProgressTime.getX();
            // For example, 60000 of 120000 gives 50 percent.
            this.activity.progressPercent = this.activity.currentPosition * 100.0f / this.activity.totalDuration;
            this.activity.progressBar.setProgress((int) this.activity.progressPercent);
            this.activity.tvProgressTime.setText(this.activity.formatTime(this.activity.currentPosition) + "/" + this.activity.formatTime(this.activity.playerManager.getDuration()));
        }
    }
}
