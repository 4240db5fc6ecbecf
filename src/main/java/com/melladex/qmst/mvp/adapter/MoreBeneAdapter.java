/*
 * Fills each item_product row through BaseListAdapter's convert: a rounded picture with a default
 * image, then the name and the price.
 */
package com.melladex.qmst.mvp.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.adapter.BaseListAdapter;
import com.melladex.qmst.mvp.bean.NewProductBena;
import com.melladex.qmst.utils.GlideUtils;

import java.util.List;

/**
 * Products: picture, name and price.
 */
public class MoreBeneAdapter extends BaseListAdapter<NewProductBena.DataDOTO> {

    public MoreBeneAdapter(List<NewProductBena.DataDOTO> list) {
        super(R.layout.item_product, list);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, NewProductBena.DataDOTO item) {
        // The price string is shown unchanged after a ¥ sign, e.g. "19.90" becomes ¥19.90.
        GlideUtils.getInstances().loadRoundCornerImg(holder.itemView.getContext(),
                holder.itemView.findViewById(R.id.iv_image), 3.0F, item.image, R.mipmap.img_default_2);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText("¥" + item.price);
    }
}
