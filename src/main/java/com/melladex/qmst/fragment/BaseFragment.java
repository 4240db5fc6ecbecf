/*
 * Sets up each page in a fixed order: onCreateView inflates getLayout(), builds the presenter from
 * initPresenter() and points its view at this page, so answers come back through onSuccess and
 * onError. Then initView sets up the widgets. onResume calls lazy() on every return to the
 * foreground, so subclasses reload there.
 */
package com.melladex.qmst.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;

/**
 * A page with its layout and a presenter that reports to it; lazy() runs each time it is shown.
 */
public abstract class BaseFragment extends Fragment implements IContract.IView {

    protected IMainPresenter presenter;

    protected abstract void initView(View rootView);

    protected abstract int getLayout();

    protected abstract BasePresenter initPresenter();

    protected abstract void lazy();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        // initPresenter must return an IMainPresenter or a subclass, because the result is cast to
        // it.
        presenter = (IMainPresenter) initPresenter();
        // Bound before initView, so a request started from initView can already report to this
        // page.
        presenter.view = this;
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazy();
    }
}
