// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.od.OpenDsp;
import com.od.util.ODListener;

public class ODBannerView {
    private static ODBannerView instance;

    public static synchronized ODBannerView getInstance() {
        if (instance == null) {
            instance = new ODBannerView();
        }
        return instance;
    }

    public void showBanner(Activity activity, ViewGroup container, String posId, ODListener listener) {
        OpenDsp.show(activity, container, posId, listener, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
