package com.melladex.qmst.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.model.LogListBean;

import java.util.List;

/**
 * M value records: what each was for, its amount and its time.
 */
public class LookAdapte extends RecyclerView.Adapter<LookAdapte.Holder> {

    private final List<LogListBean.DataDOTO> list;

    public LookAdapte(List<LogListBean.DataDOTO> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_log, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LogListBean.DataDOTO item = list.get(position);
        holder.tv_remark.setText(item.remark);
        holder.tv_num.setText("+" + item.num);
        holder.tv_time.setText(item.create_time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_remark, tv_num, tv_time;

        Holder(View itemView) {
            super(itemView);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
