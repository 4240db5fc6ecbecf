package com.melladex.qmst.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A row of stars showing a rating.
 */
public class BaseRatingBar extends RatingBar {

    /**
     * Only the XML constructor exists, so this can be inflated but not built in code from a
     * context alone.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
