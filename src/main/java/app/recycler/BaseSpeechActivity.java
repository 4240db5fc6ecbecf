package app.recycler;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice ad's pages: full screen, no title. Those open are listed, so leaving the ad closes them.
 */
public class BaseSpeechActivity extends AppCompatActivity {

    /**
     * Every instance is listed from onCreate to onDestroy. The list is not synchronized, so
     * lifecycle callbacks on the main thread are its only writers.
     */
    public static final List<Activity> OPEN = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because a window feature has to be requested
        // before the window's content is set up.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OPEN.remove(this);
    }
}
