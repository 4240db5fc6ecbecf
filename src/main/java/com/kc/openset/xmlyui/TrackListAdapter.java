/*
 * Lists tracks by title for a RecyclerView, and a tap on a row reports its position to a
 * RecycleItemListener. A row's playing marker is visible only when its position equals the
 * player's current index, which is read from the shared player at bind time. Rows therefore change
 * their marker only when they are rebound after the index changes.
 */
package com.kc.openset.xmlyui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.R;
import com.kc.openset.news.RecycleItemListener;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class TrackListAdapter extends RecyclerView.Adapter {
    public RecycleItemListener listener;
    public List<Track> tracks;

    public TrackListAdapter(List<Track> tracks, RecycleItemListener listener) {
        this.tracks = tracks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<Track> list = this.tracks;
        // A null list shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) viewHolder;
        // For example, with current index 2 only row 2 shows the marker, which requires the rows
        // to follow the player's play list order.
        if (XmPlayerManager.getInstance(trackViewHolder.itemView.getContext()).getCurrentIndex() == i) {
            trackViewHolder.cover.setVisibility(View.VISIBLE);
        } else {
            trackViewHolder.cover.setVisibility(View.GONE);
        }
        trackViewHolder.title.setText(this.tracks.get(i).getTrackTitle());
        // A new listener is made on each bind, so a recycled holder reports its current position.
        trackViewHolder.itemView.setOnClickListener(new TrackItemClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TrackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.oset_item_xmly_dialog, viewGroup, false));
    }

    public class TrackViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;

        public TrackViewHolder(View view) {
            super(view);
            this.cover = view.findViewById(R.id.iv_playing);
            this.title = view.findViewById(R.id.tv_name);
        }
    }
}
