package com.kc.openset.ximalaya;

import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * What the album list hands to its activity: the album clicked, then the start of its timing.
 */
public interface XMLYFragmentListener {
    void onItemClick(Album album);

    /**
     * Starts the activity's one-second refresh clock; repeated calls keep a single clock.
     */
    void startTime();
}
