/*
 * Play button handler that picks one action from the player's state, checked in this order. With
 * no play list loaded it starts track 0, while playing it pauses, and if playback is not yet
 * allowed it calls startPlay. Otherwise it resumes.
 */
package com.kc.openset.xmlyui;

import android.view.View;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class PlayToggleClickListener implements View.OnClickListener {
    public final OSETXMLADetailsActivity activity;

    public PlayToggleClickListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.playerManager.getPlayList() == null || this.activity.playerManager.getPlayList().size() == 0) {
            this.activity.playTrack(0);
        } else if (this.activity.playerManager.isPlaying()) {
            this.activity.playerManager.pause();
        } else if (!this.activity.canPlay) {
            this.activity.startPlay();
        } else {
            this.activity.playerManager.play();
        }
    }
}
