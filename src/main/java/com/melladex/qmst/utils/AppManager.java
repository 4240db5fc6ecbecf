/*
 * Keeps one process-wide list of open activities, free of nulls and duplicates, so
 * finishAllActivity can close every listed screen in one call.
 */
package com.melladex.qmst.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, added and removed by BaseActivity, so all of them can be closed at once.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Copying and clearing first means any removeActivity call made during the loop changes
        // the emptied list, not the copy being iterated, which avoids a
        // ConcurrentModificationException.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            // Activities already finishing are skipped rather than finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
