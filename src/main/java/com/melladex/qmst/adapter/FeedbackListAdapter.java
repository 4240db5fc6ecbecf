/*
 * Fills feedback rows from the model with the content, a reply line and the creation time. The
 * empty view and paging come from BaseListAdapter.
 */
package com.melladex.qmst.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.model.FeedBackListModel;

import java.util.List;

/**
 * The user's feedback rows, with the empty view and the next page at the end.
 */
public class FeedbackListAdapter extends BaseListAdapter<FeedBackListModel.DataBean.ListBean> {

    public FeedbackListAdapter(int layoutResId, List<FeedBackListModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * A null or empty reply shows a waiting-for-support text. Otherwise the reply follows a
     * support-reply prefix.
     */
    @Override
    protected void convert(RecyclerView.ViewHolder holder, FeedBackListModel.DataBean.ListBean item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(item.content);
        ((TextView) holder.itemView.findViewById(R.id.tv_reply)).setText(
                TextUtils.isEmpty(item.reply) ? "等待客服回复" : "客服回复：" + item.reply);
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(item.create_time);
    }
}
