/*
 * Opens the details activity's play list dialog when its view is clicked, without checking whether
 * tracks have loaded.
 */
package com.kc.openset.xmlyui;

import android.view.View;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class ShowMenuClickListener implements View.OnClickListener {
    public final OSETXMLADetailsActivity activity;

    public ShowMenuClickListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.playListDialog.show();
    }
}
