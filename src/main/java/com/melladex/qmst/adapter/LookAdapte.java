/*
 * Binds M value records to fixed item_m_log rows, showing the remark, the amount with a leading
 * plus sign, and the creation time. The layout is set in the constructor, so callers pass only the
 * list.
 */
package com.melladex.qmst.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.model.LogListBean;

import java.util.List;

/**
 * M value records: what each was for, its amount and its time.
 */
public class LookAdapte extends BaseListAdapter<LogListBean.DataDOTO> {

    public LookAdapte(List<LogListBean.DataDOTO> list) {
        super(R.layout.item_m_log, list);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, LogListBean.DataDOTO item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_remark)).setText(item.remark);
        ((TextView) holder.itemView.findViewById(R.id.tv_num)).setText("+" + item.num);
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(item.create_time);
    }
}
