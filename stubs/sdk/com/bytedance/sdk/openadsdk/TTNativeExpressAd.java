// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import standin.StandIn;

public class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private AdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean canInterruptVideoPlay;
    private Dialog dialog;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onClickRetry();

        void onVideoAdComplete();
    }

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        view = StandIn.adView(context, TTAdNative.COLOR, TTAdNative.WORD);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(view, 0);
            }
        });
        TTAdNative.whenShown(view, this::shown);
    }

    private void shown() {
        if (interactionListener != null) {
            interactionListener.onAdShow(view, 0);
        }
        if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
            StandIn.post(() -> {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            });
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    /**
     * The activity is ignored and the stored callback is never called in this stub; the real SDK
     * uses them for its dislike dialog and reports the user's choice through onSelected.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * Rendering always reports success here, with the slot's accepted size; the real SDK renders
     * the ad itself and can report onRenderFail.
     */
    public void render() {
        StandIn.post(() -> {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, width, height);
            }
        });
    }

    /**
     * Shows the rendered ad over the activity; dismissing it reports onAdDismiss.
     */
    public void showInteractionExpressAd(Activity activity) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (interactionListener != null) {
                interactionListener.onAdDismiss();
            }
        });
        dialog.show();
    }

    public void destroy() {
        interactionListener = null;
        videoListener = null;
        dislikeCallback = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
