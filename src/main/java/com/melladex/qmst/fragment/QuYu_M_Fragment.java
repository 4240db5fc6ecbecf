/*
 * Only supplies the fragment_qu_yu__m_ layout and an IMainPresenter. initView sends no request and
 * binds no views, so onSuccess has nothing to update and does nothing.
 */
package com.melladex.qmst.fragment;

import android.util.Log;
import android.view.View;

import com.melladex.qmst.R;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;

public class QuYu_M_Fragment extends BaseFragment {
    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_qu_yu__m_;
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
    }

    @Override
    public void onError(String msg) {
        // Errors are only logged, under the tag "TAG00" with the message appended.
        Log.i("TAG00", "错误日志" + msg);
    }

}
