/*
 * Shows the user's feedback entries in a paged list with pull-to-refresh and load-more. getData
 * posts the current page. Page 1 replaces the adapter's data and later pages are appended. It then
 * compares the server's total with the number of items held to decide whether more can be loaded.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.adapter.FeedbackListAdapter;
import com.melladex.qmst.model.FeedBackListModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

public class FeedbackListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipe;
    private FeedbackListAdapter adapter;
    /**
     * The 1-based page requested next; refresh sets it to 1 and load-more raises it by one.
     */
    private int page = 1;

    public static void openActivityForValue(Context context) {
        context.startActivity(new Intent(context, FeedbackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_recycleview);
        setWhiteStatusBar(true);
        initView();
        getData();
    }

    private void getData() {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_FEEDBACK_LIST)
                .params("page", page)
                .execute(new CommonCallBack<FeedBackListModel>() {
                    @Override
                    public void onSuccess(FeedBackListModel data) {
                        // The refresh spinner is stopped on every response, whether or not the
                        // code is 200.
                        mSwipe.setRefreshing(false);
                        if (data.code == 200) {
                            if (page == 1) {
                                adapter.setNewData(data.data.data);
                            } else {
                                adapter.addData(data.data.data);
                            }
                            // For example, total 25 with 20 items held keeps load-more active,
                            // while 25 held ends it.
                            if (data.data.total > adapter.getData().size()) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A failed next page is stepped back; no more are asked until a refresh.
                            if (page > 1) {
                                page--;
                                adapter.loadMoreEnd();
                            }
                            ToastUtils.toastShort(data.msg);
                        }
                    }
                });
    }

    private void initView() {
        LinearLayout ll_content = findViewById(R.id.ll_content);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
        FrameLayout fl_content = findViewById(R.id.fl_content);

        tv_title.setText("客服反馈");

        iv_back.setOnClickListener(view -> finishActivity());

        fl_content.setPadding(0, Utils.getStatusHeight(), 0, 0);
        ll_content.setBackgroundColor(Utils.getColor(R.color.color_F5F5F5));
        fl_content.setBackgroundColor(Utils.getColor(R.color.color_white));


        mSwipe = findViewById(R.id.mSwipe);
        mRecyclerView = findViewById(R.id.mRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Shown by the adapter whenever its data is empty.
        View empty = View.inflate(this, R.layout.layout_empty, null);

        // Starts with no data; the first response fills it through setNewData.
        adapter = new FeedbackListAdapter(R.layout.view_feedback_list, null);

        mRecyclerView.setAdapter(adapter);

        adapter.setEmptyView(empty);

        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; a refused one steps it back.
            page++;
            getData();
        }, mRecyclerView);

        // Resetting to page 1 makes the next response replace the list instead of appending to it.
        mSwipe.setOnRefreshListener(() -> {
            page = 1;
            getData();
        });
    }
}
