/*
 * Lists recommended products in a two-column grid, with a back button. initData finds the views
 * and calls getRecommended, which fetches products of type "hot". The success callback copies the
 * returned data into a new list and only then attaches the grid layout, spacing decoration and
 * MoreBeneAdapter, so the grid stays empty until a response arrives. Failures are only logged.
 */
package com.melladex.qmst.mvp.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.R;
import com.melladex.qmst.mvp.adapter.MoreBeneAdapter;
import com.melladex.qmst.mvp.base.BaseActivity;
import com.melladex.qmst.mvp.bean.NewProductBena;
import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MoreRecommActivity extends BaseActivity {


    private RecyclerView recyclerview_recomm;
    ImageView back_recomm;
    private MoreBeneAdapter recommAdapter;
    private List<NewProductBena.DataDOTO> list;
    private MoreBeneAdapter moreBeneAdapter;

    @Override
    protected void initData() {
        back_recomm = findViewById(R.id.back_recomm);
        recyclerview_recomm = findViewById(R.id.recyclerview_recomm);
        back_recomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getRecommended();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_more_recomm;
    }

    @Override
    protected BasePresenter<IContract.IView> initPresenter() {
        return new IMainPresenter();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * 获取推荐
     */
    private void getRecommended() {
        // Each success builds a new list and adapter instead of updating existing ones.
        // getRecommended runs once per initData, so the item decoration is added once.
        OkGoHttpUtils.get(UrlConstant.BaseUrl + UrlConstant.NewProduct_url)
                .params("type", "hot")
                .execute(new CommonCallBack<NewProductBena>() {
                    @Override
                    public void onSuccess(NewProductBena newProductBena) {
                        list = new ArrayList<>();
                        list.addAll(newProductBena.getData());
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(MoreRecommActivity.this, 2);
                        recyclerview_recomm.addItemDecoration(new RecyclerItemDecoration(6, 2));
                        recyclerview_recomm.setLayoutManager(gridLayoutManager);
                        moreBeneAdapter = new MoreBeneAdapter(list);
                        recyclerview_recomm.setAdapter(moreBeneAdapter);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the screen shows nothing; the error goes only to the log
                        // under the "TAG00" tag.
                        Log.i("TAG00", "错误：" + throwable);
                    }
                });
    }
}
