/*
 * Reads the "userId" string extra from the launching intent and logs it; the value is null when
 * the extra is absent, and the presenter callbacks do nothing.
 */
package com.melladex.qmst.mvp.activity;

import android.util.Log;

import com.melladex.qmst.R;
import com.melladex.qmst.mvp.base.BaseActivity;
import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;

public class OpenActivity extends BaseActivity {

    private String userId;

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        Log.i("TAG00","用户id:"+userId);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_open;
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    protected BasePresenter<IContract.IView> initPresenter() {
        return new IMainPresenter();
    }
}
