/*
 * Loads each address into the row's image view with Glide, with a default picture shown while the
 * load runs.
 */
package com.melladex.qmst.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melladex.qmst.R;

import java.util.List;

/**
 * Pictures and videos by their address.
 */
public class ImageAdapter extends BaseListAdapter<String> {

    public ImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, String item) {
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        // with(image) ties the request to the view's lifecycle. into(image) cancels a recycled
        // row's earlier request before starting this one.
        Glide.with(image).load(item).placeholder(R.mipmap.img_default_2).into(image);
    }
}
