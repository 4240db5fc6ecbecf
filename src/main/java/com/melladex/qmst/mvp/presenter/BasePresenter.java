package com.melladex.qmst.mvp.presenter;

/**
 * A presenter bound to the view it reports to.
 */
public class BasePresenter<V> {

    /**
     * The screen sets this before any call; every answer is reported here.
     */
    public V view;
}
