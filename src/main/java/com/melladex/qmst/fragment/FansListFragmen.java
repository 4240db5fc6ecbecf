/*
 * Rows live in list, which the adapter reads directly. setData is the only way rows arrive.
 * loadMore, set off by binding the last row, is the only way more are asked for. The loading flag
 * allows one request at a time until setData clears it.
 */
package com.melladex.qmst.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.FansInfoActivity;
import com.melladex.qmst.model.TeamInfoModel;
import com.melladex.qmst.utils.GlideImageUtils;
import com.melladex.qmst.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One of FansInfoActivity's fan lists. Page 1 replaces the rows, later pages append; when the last
 * row comes into sight on the shown tab, the next page is asked for through
 * FansInfoActivity.initData until a page arrives empty.
 */
public class FansListFragmen extends Fragment {
    /**
     * Cleared only when page 1 arrives, so each later page stacks on the rows before it.
     */
    private final List<TeamInfoModel.DataBeanX.ListBean> list = new ArrayList<>();
    /**
     * The page last passed to setData; loadMore asks the activity for page + 1.
     */
    private int page = 1;
    /**
     * Starts false, so nothing is requested before the first setData; an empty or null page sets
     * it false again.
     */
    private boolean hasMore;
    /**
     * True from a loadMore request until setData runs, so rebinding the last row does not ask for
     * the same page twice.
     */
    private boolean loading;
    private FansAdapter adapter;
    private TextView tv_empty;

    public static FansListFragmen newInstance() {
        return new FansListFragmen();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fans_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tv_empty = view.findViewById(R.id.tv_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansAdapter();
        mRecyclerView.setAdapter(adapter);
        // Runs here because setData may have come before the view existed; the rows already in
        // list show through the new adapter.
        showEmpty();
    }

    public void setData(List<TeamInfoModel.DataBeanX.ListBean> data, int page) {
        this.page = page;
        if (page == 1) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        // An empty page ends paging: if page 3 returns [], hasMore turns false and binding the
        // last row no longer asks for page 4.
        hasMore = data != null && !data.isEmpty();
        loading = false;
        // Before onViewCreated there is no adapter or tv_empty, so the rows only wait in list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    private void showEmpty() {
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadMore(View host) {
        // isResumed keeps a tab that is not shown from requesting, and the instanceof check lets
        // the cast below succeed.
        if (!hasMore || loading || !isResumed() || !(getActivity() instanceof FansInfoActivity)) {
            return;
        }
        loading = true;
        // Posted so the request starts after the current bind pass rather than inside
        // onBindViewHolder.
        host.post(() -> {
            FansInfoActivity activity = (FansInfoActivity) getActivity();
            // The fragment may be detached by the time the post runs; loading is reset so a later
            // bind can try again.
            if (activity == null) {
                loading = false;
                return;
            }
            // The activity's page is set before initData so that call asks for the next page, e.g.
            // 2 after 1.
            activity.page = page + 1;
            activity.initData();
        });
    }

    private class FansAdapter extends RecyclerView.Adapter<FansHolder> {

        @NonNull
        @Override
        public FansHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FansHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FansHolder holder, int position) {
            holder.bind(list.get(position));
            // Binding the last row means it has come into sight, which is when the next page is
            // asked for.
            if (position == list.size() - 1) {
                loadMore(holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private static class FansHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_img;
        private final TextView tv_name;
        private final TextView tv_level;
        private final TextView tv_phone;
        private final TextView tv_time;

        FansHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        void bind(TeamInfoModel.DataBeanX.ListBean item) {
            // Clearing the image keeps a recycled holder from showing the previous fan's avatar.
            if (TextUtils.isEmpty(item.avatar)) {
                iv_img.setImageDrawable(null);
            } else {
                GlideImageUtils.loadToCircle(item.avatar).into(iv_img);
            }
            // Empty fields show "--", the phone goes through Utils.getHintPhone, and an empty join
            // time leaves that line blank.
            tv_name.setText(TextUtils.isEmpty(item.nickname) ? "--" : item.nickname);
            tv_level.setText(TextUtils.isEmpty(item.level_name) ? "--" : item.level_name);
            tv_phone.setText(TextUtils.isEmpty(item.mobile) ? "--" : Utils.getHintPhone(item.mobile));
            tv_time.setText(TextUtils.isEmpty(item.create_time) ? "" : "加入时间: " + item.create_time);
        }
    }
}
