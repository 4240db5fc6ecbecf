// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.od.OpenDsp;
import com.od.util.ODListener;

public class ODSplash {
    private static ODSplash instance;

    public static synchronized ODSplash getInstance() {
        if (instance == null) {
            instance = new ODSplash();
        }
        return instance;
    }

    public void showSplash(Activity activity, ViewGroup container, String posId, ODListener listener) {
        OpenDsp.show(activity, container, posId, listener, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
