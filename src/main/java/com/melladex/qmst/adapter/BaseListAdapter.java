/*
 * Generic RecyclerView adapter with three kinds of row. Data rows are inflated from one layout and
 * filled by the subclass's convert. One empty view takes the place of everything while the list is
 * empty and an empty view is set. A text footer follows the rows while a load-more listener is set
 * and the end has not been reached. Binding the footer asks the listener for a page once. The
 * caller answers with addData and loadMoreComplete, or with loadMoreEnd. Every change calls
 * notifyDataSetChanged.
 */
package com.melladex.qmst.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout, each bound by convert(). Shows the empty view while there are no rows, and a
 * footer at the end that asks for the next page once it is scrolled into sight, until loadMoreEnd().
 * Taps on a row, or on the child views a row registers with addOnClickListener, go to their listeners.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    /**
     * In IDLE, the next footer bind asks for a page. LOADING blocks repeat requests until
     * loadMoreComplete or setNewData returns to IDLE. END hides the footer until setNewData.
     */
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseListAdapter<?> adapter, View view, int position);
    }

    private final int layoutResId;
    /**
     * Never null. It holds the list object as given, so addData appends into a list the caller
     * passed in.
     */
    private List<T> data;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    /**
     * Used only to post the load-more call. When it is null, the footer view posts it instead.
     */
    private RecyclerView recyclerView;
    private int loadState = LOAD_IDLE;
    private OnItemClickListener itemClickListener, itemChildClickListener;

    public BaseListAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty ArrayList, so size and isEmpty checks need no null test.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // New data resets the state to IDLE, so a list that had reached the end can page again.
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        // A null or empty page returns without notifying and leaves loadState alone. The caller
        // still has to call loadMoreComplete or loadMoreEnd.
        if (newData == null || newData.isEmpty()) {
            return;
        }
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemClickListener listener) {
        itemChildClickListener = listener;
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
        // The empty view shows only with no rows and a view set. With no empty view, an empty list
        // shows nothing at all.
        return data.isEmpty() && emptyView != null;
    }

    private boolean showLoadMore() {
        // The footer needs at least one row, so no page is ever requested for an empty list.
        return !data.isEmpty() && loadMoreListener != null && loadState != LOAD_END;
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        // Example: 10 rows, a listener and state IDLE give a count of 11, with the footer at
        // position 10. After loadMoreEnd the count is 10.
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
            // A view can have only one parent, and addView throws if it already has one. Detaching
            // it from its old parent lets the same empty view be attached again.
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
            // Converts 16 dp to pixels: at density 3.0 that is 48 px above and below the text.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setText("正在加载…");
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false)) {
        };
    }

    /** Shows the item in its row's views. */
    protected abstract void convert(RecyclerView.ViewHolder holder, T item);

    /** Taps on these child views of the row go to the child click listener. */
    protected void addOnClickListener(RecyclerView.ViewHolder holder, int... ids) {
        // Each id must exist in the row's layout, because findViewById returns null otherwise.
        for (int id : ids) {
            holder.itemView.findViewById(id).setOnClickListener(v -> {
                if (itemChildClickListener != null) {
                    // The position is read at tap time, not at bind time, so it stays right after
                    // rows move. It is NO_POSITION (-1) while the row is being removed.
                    itemChildClickListener.onItemClick(this, v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, data.get(position));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(this, v, holder.getAdapterPosition()));
            }
        } else if (getItemViewType(position) == TYPE_LOAD_MORE && loadState == LOAD_IDLE) {
            // Set before posting, so a rebind of the footer before the callback runs can't ask
            // twice.
            loadState = LOAD_LOADING;
            // Not during layout: the listener's answer changes the adapter.
            View host = recyclerView != null ? recyclerView : holder.itemView;
            // post runs the request after the current layout pass, on the main thread.
            host.post(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }
}
