/*
 * Moves the details activity's player to the previous track when the player reports that one
 * exists. At the start of the list it shows a short toast on the host activity instead and does
 * not change playback.
 */
package com.kc.openset.xmlyui;

import android.view.View;
import android.widget.Toast;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class PrevTrackClickListener implements View.OnClickListener {
    public final OSETXMLADetailsActivity activity;

    public PrevTrackClickListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.playerManager.hasPreSound()) {
            this.activity.playerManager.playPre();
        } else {
            Toast.makeText(this.activity.hostActivity, "到顶了~", Toast.LENGTH_SHORT).show();
        }
    }
}
