package com.kc.openset.xmlyui;

import com.kc.openset.news.RecycleItemListener;
import com.kc.openset.ximalaya.OSETXMLYListActivity;

public class TrackSelectListener implements RecycleItemListener {
    public final OSETXMLYListActivity activity;

    public TrackSelectListener(OSETXMLYListActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the shared index and sends message 1 before scrolling and selecting.
     */
    @Override
    public void onItemClick(int i2) {
        PlaybackState state = this.activity.playbackState;
        state.currentIndex = i2;
        state.handler.sendEmptyMessage(1);
        this.activity.recyclerView.scrollToPosition(i2);
        this.activity.selectTrack(i2);
    }
}
