/*
 * Moves playback 15000 ms back, clamped at 0, then redraws the progress label position, thumb, bar
 * and time text from the new position. It does nothing until playback is allowed and a play list
 * exists.
 */
package com.kc.openset.xmlyui;

import android.view.View;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class SeekBackClickListener implements View.OnClickListener {
    public final OSETXMLADetailsActivity activity;

    public SeekBackClickListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.canPlay && this.activity.playerManager.getPlayList() != null) {
            int target = this.activity.currentPosition - 15000;
            // For example, at 10000 ms the target is -5000, so it seeks to 0, and at 40000 it
            // seeks to 25000.
            if (target > 0) {
                this.activity.playerManager.seekTo(target);
                this.activity.currentPosition -= 15000;
            } else {
                this.activity.playerManager.seekTo(0);
                this.activity.currentPosition = 0;
            }
            // Maps the position to an x inside the bar. For example, 30000 of 120000 on a 400 px
            // bar starting at 20 gives 0.25*400+20 = 120, which is stored as thumbX so the next
            // drag starts there.
            this.activity.tvProgressTime.setX((float) this.activity.currentPosition / this.activity.totalDuration * this.activity.progressWidth + this.activity.progressStartX);
            this.activity.thumbX = this.activity.tvProgressTime.getX();
            this.activity.progressPercent = this.activity.currentPosition * 100.0f / this.activity.totalDuration;
            this.activity.progressBar.setProgress((int) this.activity.progressPercent);
            this.activity.tvProgressTime.setText(this.activity.formatTime(this.activity.currentPosition) + "/" + this.activity.formatTime(this.activity.playerManager.getDuration()));
        }
    }
}
