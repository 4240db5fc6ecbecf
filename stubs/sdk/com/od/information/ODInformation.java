// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.information;

import android.app.Activity;
import android.view.View;

import com.od.util.ODInformationListener;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class ODInformation {
    private static ODInformation instance;

    public static synchronized ODInformation getInstance() {
        if (instance == null) {
            instance = new ODInformation();
        }
        return instance;
    }

    public void showInformation(final Activity activity, int width, String posId, final int count, final ODInformationListener listener) {
        final boolean fills = StandIn.fills("opendsp", posId);
        StandIn.post(() -> {
            if (!fills) {
                listener.onError("1", "no ad");
                return;
            }
            List<View> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(feedView(activity, listener));
            }
            listener.loadSuccess(views);
        });
    }

    private static View feedView(Activity activity, final ODInformationListener listener) {
        View view = StandIn.adView(activity, 0xFF546E7A, "OpenDsp广告");
        view.setOnClickListener(v -> {
            listener.onClick(v);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onShow(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
