package com.melladex.qmst.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scrolling page: as tall as all its rows.
 */
public class RegularListView extends ListView {

    public RegularListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a size beyond any screen lets the list measure every row and take their
        // full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
