package com.melladex.qmst.bbsc.widgets;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within a second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting one delay in the past means the first click always passes, even right after boot.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        // elapsedRealtime never goes back, so changing the wall clock neither blocks clicks nor
        // lets doubles through.
        long now = SystemClock.elapsedRealtime();
        // For example, clicks at 5000, 5600 and 6000 ms: the first and third pass, and the second
        // is dropped.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View view);
}
