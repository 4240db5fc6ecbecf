/*
 * Binds submitted orders with the nickname, content and a status text. It also binds the pass and
 * reject buttons, whose taps go to the child click listener with the row's position.
 */
package com.melladex.qmst.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.model.ReviewTaskModel.DataBeanX.ListBean.DataBean;

import java.util.List;

/**
 * The orders handed in for a task; one waiting for review offers 通过 and 驳回.
 */
public class ReviewTaskAdapter extends BaseListAdapter<DataBean> {

    public ReviewTaskAdapter(int layoutResId, List<DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, DataBean item) {
        // A status of 1 means waiting, 2 means passed, and any other value shows rejected followed
        // by the reply.
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_nickname)).setText(item.nickname);
        ((TextView) row.findViewById(R.id.tv_content)).setText(item.content);
        ((TextView) row.findViewById(R.id.tv_status)).setText(
                item.status == 1 ? "待审核" : item.status == 2 ? "已通过" : "已驳回：" + item.reply);
        // Only a waiting order (status 1) shows the two buttons.
        row.findViewById(R.id.tv_pass).setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.tv_but).setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
        // The listeners are set on every bind, even when the buttons are hidden. On a recycled row
        // they replace the previous ones.
        addOnClickListener(holder, R.id.tv_pass, R.id.tv_but);
    }
}
