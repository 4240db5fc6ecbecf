/*
 * Binds one listener to both gestures of a SuperSwipeRefreshLayout through method references;
 * after onLoadMore runs, the caller must call setLoadMore(false) on the layout before load-more
 * can fire again.
 */
package com.melladex.qmst.utils;

import com.melladex.qmst.swipemenu.SuperSwipeRefreshLayout;

/**
 * Hands a layout's pull-to-refresh and load-more to one listener.
 */
public class SwipeRefreshLayoutUtil {

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setSwipeRefreshView(SuperSwipeRefreshLayout layout, OnRefreshAndLoadMoreListener listener) {
        layout.setOnRefreshListener(listener::onRefresh);
        layout.setOnPushLoadMoreListener(listener::onLoadMore);
    }
}
