/*
 * Adds a one-shot load-more trigger to the support library's pull-to-refresh layout. A nested
 * scroll reaching past the content's end runs the listener, and the loadingMore flag blocks
 * further runs until the caller clears it with setLoadMore(false).
 */
package com.melladex.qmst.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull down to refresh; scrolling on past the end of the content asks for more, once, until
 * setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    private Runnable onLoadMore;
    private boolean loadingMore;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPushLoadMoreListener(Runnable listener) {
        onLoadMore = listener;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyUnconsumed is downward scroll left over after the child reached its end;
        // the flag is set before run() so a scroll during the callback cannot fire it again.
        if (dyUnconsumed > 0 && !loadingMore && onLoadMore != null) {
            loadingMore = true;
            onLoadMore.run();
        }
    }
}
