// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.reward;

import android.app.Activity;

import com.od.util.ODVideoListener;

import standin.StandIn;

public class ODFullScreenVideo {
    private ODVideoListener listener;
    private boolean loaded;

    public void showFullScreenVideo(String posId, final ODVideoListener videoListener) {
        listener = videoListener;
        loaded = false;
        final boolean fills = StandIn.fills("opendsp", posId);
        StandIn.post(() -> {
            if (fills) {
                loaded = true;
                videoListener.onLoad();
            } else {
                videoListener.onNo(1, "no ad");
            }
        });
    }

    public void showAd(Activity activity) {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        final ODVideoListener target = listener;
        target.onShow();
        StandIn.post(() -> {
            target.onVideoEnd();
        });
        StandIn.post(() -> {
            target.onClose();
        });
    }
}
