// Stand-in for the GDT (广点通) ad SDK, not the real SDK: render() puts a placeholder in this view;
// the first time it is both rendered and attached to a window it reports its exposure (and, with a
// media listener set, a video that starts and then plays to its end). A click on the placeholder
// reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final int width;
    private final int height;
    private final NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, int width, int height, NativeExpressADListener listener) {
        super(context);
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        StandIn.post(() -> {
            if (destroyed || rendered) {
                return;
            }
            TextView view = StandIn.adView(getContext(), 0xFF43A047, "广点通广告");
            view.setOnClickListener(v -> {
                listener.onADClicked(NativeExpressADView.this);
            });
            addView(view, new LayoutParams(size(width), size(height)));
            rendered = true;
            listener.onRenderSuccess(NativeExpressADView.this);
            if (getWindowToken() != null) {
                expose();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) {
            expose();
        }
    }

    private void expose() {
        if (exposed || destroyed) {
            return;
        }
        exposed = true;
        listener.onADExposure(this);
        if (mediaListener != null) {
            final NativeExpressMediaListener media = mediaListener;
            media.onVideoStart(this);
            StandIn.post(() -> {
                if (!destroyed) {
                    media.onVideoComplete(NativeExpressADView.this);
                }
            });
        }
    }

    private int size(int dp) {
        if (dp <= 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
