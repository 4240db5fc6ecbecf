/*
 * Click handler for one track row, which reports the position captured at bind time to the
 * adapter's item listener.
 */
package com.kc.openset.xmlyui;

import android.view.View;

public class TrackItemClickListener implements View.OnClickListener {

    public final TrackListAdapter adapter;

    public final int position;

    public TrackItemClickListener(TrackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onItemClick(this.position);
    }
}
