/*
 * Base adapter for lists whose rows all use one layout: it inflates that layout, wraps it in a
 * BaseViewHolder and hands each row's holder and data item to the subclass's convert.
 */
package app.recycler;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器
 *
 * @param <D> 数据类型
 */
public abstract class BaseRecyclerAdapter<D> extends RecyclerView.Adapter {

    public int layoutId;

    public List<D> data;

    public BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
        this.data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null argument clears the list currently
     * held, which may be one a caller passed earlier. Either way the whole list is redrawn.
     */
    public void setData(List<D> data) {
        if (data == null) {
            this.data.clear();
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches row views itself; the parent is
        // still given so the layout's params apply.
        return new BaseViewHolder(inflater.inflate(layoutId, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder here is a BaseViewHolder, made by onCreateViewHolder.
        convert((BaseViewHolder) viewHolder, data.get(position));
    }

    public abstract void convert(BaseViewHolder helper, D item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View result = this.views.get(id);
            if (result == null) {
                result = this.itemView.findViewById(id);
                this.views.put(id, result);
            }
            return (V) result;
        }

        public BaseViewHolder setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        public BaseViewHolder setGone(int id, boolean gone) {
            // False means VISIBLE, never INVISIBLE.
            getView(id).setVisibility(gone ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
