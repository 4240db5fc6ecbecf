// Stand-in for the GDT (广点通) ad SDK, not the real SDK: a load hands out placeholder views.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class NativeExpressAD {
    private final Context context;
    private final int width;
    private final int height;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * width and height are in dp; 0 or less leaves that side to the parent.
     */
    public NativeExpressAD(Context context, int width, int height, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        StandIn.post(() -> {
            if (!StandIn.fills("guangdiantong", posId)) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, width, height, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
