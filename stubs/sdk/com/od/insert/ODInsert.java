// Stand-in for the OpenDsp ad SDK (not the real SDK): an interstitial shown in a dialog at once.
package com.od.insert;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.od.util.ODListener;

import standin.StandIn;

public class ODInsert {
    private static ODInsert instance;

    public static synchronized ODInsert getInstance() {
        if (instance == null) {
            instance = new ODInsert();
        }
        return instance;
    }

    public void showInsert(final Activity activity, String posId, final ODListener listener) {
        final boolean fills = StandIn.fills("opendsp", posId);
        StandIn.post(() -> {
            if (!fills) {
                listener.onNo(1, "no ad");
                return;
            }
            View view = StandIn.adView(activity, 0xFF546E7A, "OpenDsp广告");
            view.setOnClickListener(v -> listener.onClick());
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setOnDismissListener(d -> listener.onClose());
            dialog.show();
            listener.onShow();
        });
    }
}
