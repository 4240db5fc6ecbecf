package com.kc.openset.xmlyui;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public class PlayListDataCallback implements IDataCallBack<TrackList> {
    public final OSETXMLADetailsActivity activity;

    public void onError(int i2, String str) {
    }

    public PlayListDataCallback(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares the same track list with the dialog; the first track's title shows unless the album
     * has none. Errors are ignored.
     */
    public void onSuccess(TrackList trackList) {
        this.activity.tracks = trackList.getTracks();
        this.activity.playListDialog.tracks = this.activity.tracks;
        if (!this.activity.tracks.isEmpty()) {
            this.activity.tvTrackTitle.setText(this.activity.tracks.get(0).getTrackTitle());
        }
    }
}
