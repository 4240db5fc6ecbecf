package util;

import android.view.View;

/**
 * A click listener whose work is in onViewClick.
 */
public abstract class ClickListenerBase implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    /**
     * Does nothing by default; subclasses put their click work here.
     */
    public void onViewClick(View view) {
    }
}
