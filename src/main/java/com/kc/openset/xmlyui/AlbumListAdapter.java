/*
 * Adapts a list of album items for a RecyclerView, where each item is either an album row or a
 * ready-made ad view. Binding picks between the two by whether the item has an ad view. Album rows
 * fill in the cover, title and intro and get a click listener that reports the album to the
 * fragment listener. Ad rows move the ad view into the row's container. Both kinds share one
 * layout and one holder, with one part hidden.
 */
package com.kc.openset.xmlyui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kc.openset.R;
import com.kc.openset.item.AlbumListItem;
import com.kc.openset.ximalaya.XMLYFragmentListener;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter {
    public List<AlbumListItem> albums;
    public XMLYFragmentListener listener;

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public AlbumListAdapter(List<AlbumListItem> albums, XMLYFragmentListener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<AlbumListItem> list = this.albums;
        // A null list counts as empty instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        // An item without an ad view is an album row. For example, items [album, ad] bind row 0 as
        // content and row 1 as the ad container.
        if (this.albums.get(i).adView == null) {
            albumViewHolder.content.setVisibility(View.VISIBLE);
            albumViewHolder.adContainer.setVisibility(View.GONE);
            Glide.with(albumViewHolder.itemView.getContext()).load(this.albums.get(i).album.getCoverUrlMiddle()).into(albumViewHolder.cover);
            albumViewHolder.title.setText(this.albums.get(i).album.getAlbumTitle());
            albumViewHolder.desc.setText(this.albums.get(i).album.getAlbumIntro());
            albumViewHolder.content.setOnClickListener(new AlbumClickListener(this, i));
            return;
        }
        albumViewHolder.content.setVisibility(View.GONE);
        albumViewHolder.adContainer.setVisibility(View.VISIBLE);
        // Clears any ad left from an earlier binding of this recycled holder.
        albumViewHolder.adContainer.removeAllViews();
        // A view can have only one parent, so the ad is detached first by clearing whatever
        // container held it, possibly another holder's. Without this, addView would throw.
        if (this.albums.get(i).adView.getParent() != null) {
            ((ViewGroup) this.albums.get(i).adView.getParent()).removeAllViews();
        }
        albumViewHolder.adContainer.addView(this.albums.get(i).adView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.oset_item_xmly_album, viewGroup, false));
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;
        public ImageView cover;
        public LinearLayout content;
        public TextView desc;
        public TextView title;

        public AlbumViewHolder(View view) {
            super(view);
            this.cover = view.findViewById(R.id.iv_photo);
            this.title = view.findViewById(R.id.tv_title);
            this.desc = view.findViewById(R.id.tv_desc);
            this.content = view.findViewById(R.id.ll_content);
            this.adContainer = view.findViewById(R.id.fl_ad);
        }
    }
}
