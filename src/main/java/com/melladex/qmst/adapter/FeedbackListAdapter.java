package com.melladex.qmst.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.model.FeedBackListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback rows. Shows the empty view while there are no rows, and a footer at the
 * end that asks for the next page once it is scrolled into sight, until loadMoreEnd().
 */
public class FeedbackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<FeedBackListModel.DataBean.ListBean> data;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private int loadState = LOAD_IDLE;

    public FeedbackListAdapter(int layoutResId, List<FeedBackListModel.DataBean.ListBean> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<FeedBackListModel.DataBean.ListBean> getData() {
        return data;
    }

    public void setNewData(List<FeedBackListModel.DataBean.ListBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackListModel.DataBean.ListBean> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        notifyDataSetChanged();
    }

    /**
     * The page asked for has arrived and more may follow.
     */
    public void loadMoreComplete() {
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    /**
     * No page follows: the footer goes away and no more pages are asked for.
     */
    public void loadMoreEnd() {
        loadState = LOAD_END;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyView != null;
    }

    private boolean showLoadMore() {
        return !data.isEmpty() && loadMoreListener != null && loadState != LOAD_END;
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        return data.size() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setText("正在加载…");
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(data.get(position));
        } else if (getItemViewType(position) == TYPE_LOAD_MORE && loadState == LOAD_IDLE) {
            loadState = LOAD_LOADING;
            // Not during layout: the listener's answer changes the adapter.
            View host = recyclerView != null ? recyclerView : holder.itemView;
            host.post(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tv_content;
        private final TextView tv_reply;
        private final TextView tv_time;

        ItemHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_reply = itemView.findViewById(R.id.tv_reply);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        void bind(FeedBackListModel.DataBean.ListBean item) {
            tv_content.setText(item.content);
            tv_reply.setText(TextUtils.isEmpty(item.reply) ? "等待客服回复" : "客服回复：" + item.reply);
            tv_time.setText(item.create_time);
        }
    }
}
