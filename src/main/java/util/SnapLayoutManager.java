/*
 * Lays out a list in the given layout's orientation, or horizontally when none is given, and
 * replaces smooth scrolling with a slower scroller.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The poster list's layout, in the layout's own orientation, turning pages slowly.
 */
public class SnapLayoutManager extends LinearLayoutManager {

    public SnapLayoutManager(Context context, LinearLayoutManager layout) {
        super(context, layout == null ? HORIZONTAL : layout.getOrientation(), false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
                // Allows 150 ms per inch of screen: at 440 dpi each pixel takes about 0.34 ms, so
                // a 1080-pixel page turns in about 370 ms, against the default scroller's 25 ms
                // per inch.
                return 150f / metrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
