/*
 * Fetches page 1 of "api/m/log" records of type "XIM_add" when the view is created. It shows them
 * in a RecyclerView through LookAdapte, or shows the empty view when the page is empty. Fields and
 * callbacks follow the other record tabs, and the swipe layout is bound but gets no listener.
 * Successes and failures are logged under "TAG00", and every success also shows a short toast.
 */
package com.melladex.qmst.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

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

/**
 * Lists the first page of "api/m/log" entries of type "XIM_add" as LogListBean items; there is no
 * refresh or load-more handling here.
 */
public class SpiceFragment extends BaseFragment {

    public RecyclerView recyclerView;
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
        data.put("page", 1);
        data.put("type", "XIM_add");
        // LogListBean.class is the type that onSuccess checks for before it reads any items.
        presenter.StartGet("api/m/log", data, LogListBean.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_spice;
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
        // Logs the whole result through toString. Before any type check it shows a toast reading
        // "0" for every success, including results that are not LogListBean.
        Log.i("TAG00", "成功:" + backData.toString());
        Toast.makeText(getActivity(), "" + 0, Toast.LENGTH_SHORT).show();
        if (backData instanceof LogListBean) {
            LogListBean logList = (LogListBean) backData;
            // getData() must be non-null, or size() throws.
            int size = logList.getData().size();
            Log.i("TAG00", "0000size" + size);
            if (size != 0) {//有数据的情况
                // Each success replaces the adapter with one built over a new copy of the items.
                list = new ArrayList<>();
                list.addAll(logList.getData());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                lookAdapte = new LookAdapte(list);

                recyclerView.setAdapter(lookAdapte);


            } else {//没有数据的情况
                Log.i("TAG00", "000没有数据");
                // An empty page reveals the line_look placeholder, and the list keeps any earlier
                // adapter.
                emptyView.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void onError(String msg) {
        // Failure messages are only logged, under the tag "TAG00".
        Log.i("TAG00", "失败" + msg);
    }
}
