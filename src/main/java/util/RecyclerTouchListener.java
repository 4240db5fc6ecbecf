package util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch, so the user cannot scroll the posters; they turn with the introduction.
 */
public class RecyclerTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every event, so the list never receives a drag or fling.
        return true;
    }
}
