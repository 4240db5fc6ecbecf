/*
 * Click handler for one album row, which reports that row's album to the fragment listener and
 * then calls startTime on it.
 */
package com.kc.openset.xmlyui;

import android.view.View;

public class AlbumClickListener implements View.OnClickListener {

    public final AlbumListAdapter adapter;

    public final int position;

    public AlbumClickListener(AlbumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlbumListAdapter adapter = this.adapter;
        // The position is fixed when the row is bound, and only album rows get this listener, so
        // the item at that position has an album.
        adapter.listener.onItemClick(adapter.albums.get(this.position).album);
        this.adapter.listener.startTime();
    }
}
