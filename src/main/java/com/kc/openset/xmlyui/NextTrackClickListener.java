/*
 * Moves the details activity's player to the next track when the player reports that one exists.
 * At the end of the list it shows a short toast on the host activity instead and leaves playback
 * alone.
 */
package com.kc.openset.xmlyui;

import android.view.View;
import android.widget.Toast;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class NextTrackClickListener implements View.OnClickListener {
    public final OSETXMLADetailsActivity activity;

    public NextTrackClickListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.playerManager.hasNextSound()) {
            this.activity.playerManager.playNext();
        } else {
            Toast.makeText(this.activity.hostActivity, "到底了~", Toast.LENGTH_SHORT).show();
        }
    }
}
