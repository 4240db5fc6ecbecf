/*
 * Runs when the player service connects. It first unregisters itself, so later connections do not
 * call it again, and then sets the player to list play mode using the list activity's context.
 */
package com.kc.openset.xmlyui;

import com.kc.openset.ximalaya.OSETXMLYListActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

public class PlayerConnectListener implements XmPlayerManager.IConnectListener {
    public final OSETXMLYListActivity activity;

    public PlayerConnectListener(OSETXMLYListActivity activity) {
        this.activity = activity;
    }

    public void onConnected() {
        XmPlayerManager.getInstance(this.activity.context).removeOnConnectedListerner(this);
        XmPlayerManager.getInstance(this.activity.context).setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
    }
}
