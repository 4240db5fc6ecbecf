/*
 * On a track tap, it stores the position as the playback state's current index, sends message 1 to
 * its handler, scrolls the list to that row and selects the track in the activity, in that order.
 */
package com.kc.openset.xmlyui;

import com.kc.openset.news.RecycleItemListener;
import com.kc.openset.ximalaya.OSETXMLYListActivity;

public class TrackSelectListener implements RecycleItemListener {
    public final OSETXMLYListActivity activity;

    public TrackSelectListener(OSETXMLYListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        PlaybackState state = this.activity.playbackState;
        state.currentIndex = position;
        state.handler.sendEmptyMessage(1);
        this.activity.recyclerView.scrollToPosition(position);
        this.activity.selectTrack(position);
    }
}
