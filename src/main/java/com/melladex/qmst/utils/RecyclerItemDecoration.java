/*
 * Gives grid items equal gaps between columns and at both outer edges, plus a gap above each item.
 */
package com.melladex.qmst.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (in dp) around the items of a grid with the given number of columns.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceDp;
    private final int columns;

    public RecyclerItemDecoration(int spaceDp, int columns) {
        this.spaceDp = spaceDp;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (spaceDp * view.getResources().getDisplayMetrics().density);
        int column = parent.getChildAdapterPosition(view) % columns;
        // The shares keep every column's total inset equal, so cells stay the same width: with
        // 12px and 3 columns, left/right are 12/4, 8/8 and 4/12, each totalling 16.
        outRect.left = space - column * space / columns;
        outRect.right = (column + 1) * space / columns;
        outRect.top = space;
    }
}
