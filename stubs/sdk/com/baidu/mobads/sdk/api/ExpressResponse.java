// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandIn;

public class ExpressResponse {

    private final View view;
    private ExpressInteractionListener interactionListener;
    private boolean exposed;

    ExpressResponse(Context context, String tag) {
        view = BdStandIn.adView(context);
        view.setTag(tag);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && interactionListener != null) {
                    exposed = true;
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The dislike listener is dropped, so no dislike callbacks ever arrive.
     */
    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    /**
     * Rendering never fails here. It reports the placeholder's current size, which stays zero
     * until the view has been laid out.
     */
    public void render() {
        StandIn.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public interface ExpressInteractionListener {

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);

        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {

        void onDislikeWindowShow();

        void onDislikeItemClick();

        void onDislikeWindowClose();
    }
}
