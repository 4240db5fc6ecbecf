/*
 * Lists page 1 of "api/m/log" records of type "DJFM_add" in a RecyclerView on the
 * fragment_rgion__server_ layout. initView binds the list, the refresh layout and the empty view,
 * sends the request and installs refresh and load-more handlers that only stop their indicators.
 * onSuccess wraps the returned items in a new LookAdapte, or shows the empty view when the page
 * has none.
 */
package com.melladex.qmst.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.adapter.LookAdapte;
import com.melladex.qmst.model.LogListBean;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;
import com.melladex.qmst.swipemenu.SuperSwipeRefreshLayout;
import com.melladex.qmst.utils.SwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Rgion_Server_Fragment extends BaseFragment {


    public RecyclerView recyclerView;//创建一个RecyclerView对象
    private LookAdapte lookAdapte;//创建一个RecyclerView的适配器对象。
    private List<LogListBean.DataDOTO> list;//创建一个数据集合
    private SwipeRefreshLayoutUtil mSwipeRefreshLayoutUtil;
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyView;//没有数据时显示

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recy_wallet_look);
        swipeRefreshLayout = rootView.findViewById(R.id.refresh_look);
        emptyView = rootView.findViewById(R.id.line_look);
        HashMap<String, Object> data = new HashMap<>();
        data.put("page",1);
        // The "type" value selects which records are listed. The page stays 1 because neither
        // handler below requests another page.
        data.put("type","DJFM_add");//区代 服务
        presenter.StartGet("api/m/log",data, LogListBean.class);
        mSwipeRefreshLayoutUtil = new SwipeRefreshLayoutUtil();
        // Both callbacks only reset their indicator, so pulling down or up never reloads or
        // extends the list.
        mSwipeRefreshLayoutUtil.setSwipeRefreshView(swipeRefreshLayout, new SwipeRefreshLayoutUtil.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoadMore() {

                swipeRefreshLayout.setLoadMore(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        // This layout must still contain recy_wallet_look, refresh_look and line_look, because
        // initView looks all three up and uses them.
        return R.layout.fragment_rgion__server_;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new IMainPresenter();
    }

    @Override
    protected void lazy() {

    }

    @Override
    public void onSuccess(Object backData) {
        // Results of any other type are ignored, and a null getData() would make size() throw.
        if (backData instanceof LogListBean) {
            LogListBean logList = (LogListBean) backData;
            int size = logList.getData().size();
            Log.i("TAG00", "size" + size);
            if (size != 0) {//有数据的情况
                // The adapter gets a fresh copy of the items, replacing any earlier adapter
                // instead of appending to it.
                list = new ArrayList<>();
                list.addAll(logList.getData());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                lookAdapte = new LookAdapte(list);

                recyclerView.setAdapter(lookAdapte);


            } else {//没有数据的情况
                Log.i("TAG00", "没有数据");
                // An empty page shows the placeholder and leaves the RecyclerView as it was.
                emptyView.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Errors are ignored without any message.
     */
    @Override
    public void onError(String msg) {

    }
}
