/*
 * onCreate keeps a fixed order: it sets getLayout() as the content, builds the presenter and binds
 * its view to this screen, then calls initData.
 */
package com.melladex.qmst.mvp.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.mvp.presenter.BasePresenter;

/**
 * MVP screens: the layout, a presenter that reports to this screen, then the data.
 */
public abstract class BaseActivity extends AppCompatActivity implements IContract.IView {

    public BasePresenter<IContract.IView> presenter;

    protected abstract void initData();

    protected abstract int getLayout();

    protected abstract BasePresenter<IContract.IView> initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        presenter = initPresenter();
        // Bound before initData, so requests started there can already deliver onSuccess and
        // onError to this screen.
        presenter.view = this;
        initData();
    }
}
