/*
 * Shows one task chosen by the "id" extra: a header with title, price, categories and a media
 * grid, plus a paged list of orders to review. initData posts page and id and fills both parts.
 * The load-more listener advances page before each call, and failures step it back. On an order
 * with status 1, tapping tv_but collects a rejection reason and any other child tap asks for
 * confirmation. Both paths call checkOrder with type 0 or 1, and a 200 reply reloads from page 1.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.adapter.ImageAdapter;
import com.melladex.qmst.adapter.ReviewTaskAdapter;
import com.melladex.qmst.dialog.FeedDialog;
import com.melladex.qmst.dialog.WarnDialog;
import com.melladex.qmst.model.ReviewTaskModel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

public class ReviewTaskActivity extends BaseActivity {
    private RecyclerView mTop, mRecyclerView;
    private ImageAdapter imageAdapter;
    private ReviewTaskAdapter taskAdapter;
    private TextView tv_name, tv_price, tv_type;

    /**
     * Task id from the intent extra, 0 when the extra is absent. It is sent with every page
     * request.
     */
    private int id;
    private int page = 1;

    public static void openActivityForValue(Context context, int id) {
        Intent intent = new Intent(context, ReviewTaskActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_task);
        setWhiteStatusBar(true);
        id = getIntent().getIntExtra("id", 0);
        initView();
        initData();
    }

    private void initData() {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_BUSINESS_ORDER)
                .params("page", page)
                .params("id", id)
                .execute(new CommonCallBack<ReviewTaskModel>() {
                    @Override
                    public void onSuccess(ReviewTaskModel model) {
                        if (model.code == 200) {
                            // Page 1 replaces the list and later pages append to it. checkOrder
                            // resets page to 1 so the list reloads from the start.
                            if (page == 1) {
                                taskAdapter.setNewData(model.data.list.data);
                            } else {
                                taskAdapter.addData(model.data.list.data);
                            }
                            if (model.data.list.has_more) {
                                taskAdapter.loadMoreComplete();
                            } else {
                                taskAdapter.loadMoreEnd();
                            }
                            // The header is rewritten on every successful page, appended ones
                            // included.
                            setData(model.data.header);
                        } else if (page > 1) {
                            // A failed next page is stepped back; no more are asked until a reload.
                            page--;
                            taskAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page > 1) {
                            page--;
                            taskAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void setData(ReviewTaskModel.DataBeanX.HeaderBean header) {
        tv_name.setText(header.title);
        tv_price.setText(header.price);
        tv_type.setText(header.cates);
        imageAdapter.setNewData(header.images);
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout fl_content = findViewById(R.id.fl_content);

        tv_title.setText("审核任务");
        iv_back.setOnClickListener(v -> finishActivity());
        fl_content.setPadding(0, Utils.getStatusHeight(), 0, 0);

        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_type = findViewById(R.id.tv_type);

        mTop = findViewById(R.id.mTop);
        // Three-column grid for the task's images and videos.
        mTop.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageAdapter(R.layout.adapter_image, null);
        mTop.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            String s = imageAdapter.getData().get(position);
            // The suffix test is case-sensitive. Only the listed lowercase extensions open
            // ImageActivity, and any other string goes to SimplePlayer.
            if (s.endsWith(".jpg") || s.endsWith(".png") || s.endsWith(".gif") || s.endsWith(".jpeg") || s.endsWith(".webp") || s.endsWith(".tif")) {
                ImageActivity.openActivityForValue(this, s);
            } else {
                SimplePlayer.openActivityForValue(this, s);
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new ReviewTaskAdapter(R.layout.adapter_review_task, null);
        mRecyclerView.setAdapter(taskAdapter);
        // Shown while the list holds no orders.
        taskAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty, null));
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReviewTaskModel.DataBeanX.ListBean.DataBean dataBean = taskAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_but:
                    // Orders whose status is not 1 ignore both taps, so only pending ones can be
                    // decided.
                    if (dataBean.status == 1) {
                        // Rejection sends the typed reason with type 0.
                        FeedDialog feedDialog = new FeedDialog(this, "驳回", "请填写驳回理由");
                        feedDialog.showDialog(text -> {
                            checkOrder(text, 0, dataBean.id);
                            feedDialog.dismiss();
                        });
                    }
                    break;
                // Covers any other child view the adapter registers for clicks.
                default:
                    if (dataBean.status == 1) {
                        // Approval sends an empty reply with type 1.
                        WarnDialog warnDialog = new WarnDialog(this, "提示", "确认通过这个任务吗？", "确定", "取消");
                        warnDialog.showDialog(view1 -> {
                            checkOrder("", 1, dataBean.id);
                            warnDialog.dismiss();
                        });
                    }
                    break;
            }
        });

        taskAdapter.setOnLoadMoreListener(() -> {
            // page is incremented before the request is made; a failed load steps it back.
            page++;
            initData();
        }, mRecyclerView);
    }

    /**
     * Posts the decision for one order. On 200 the list is reloaded so the changed status shows,
     * and the server message is toasted either way.
     */
    private void checkOrder(String text, int type, int id) {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_BUSINESS_CHECKORDER)
                .params("reply", text)
                .params("type", type)
                .params("id", id)
                .loadingExecute(this, new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel model) {
                        if (model.code == 200) {
                             page = 1;
                             initData();
                        }
                        ToastUtils.toastShort(model.msg);
                    }
                });

    }
}
