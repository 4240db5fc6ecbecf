// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class TTAdNative {
    static final String AGENCY = "chuanshanjia";
    static final int COLOR = 0xFF1E88E5;
    static final String WORD = "穿山甲广告";
    static final int NO_AD = 1;
    static final String NO_AD_MESSAGE = "no ad";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * All four express loaders share loadExpress in this stub, so banner, interaction, feed and
     * draw slots all get the same placeholder view, unlike the real SDK, which serves each format
     * its own kind of ad.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.post(() -> {
            if (!StandIn.fills(AGENCY, slot.codeId)) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        StandIn.post(() -> {
            if (!StandIn.fills(AGENCY, slot.codeId)) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        StandIn.post(() -> {
            if (!StandIn.fills(AGENCY, slot.codeId)) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * Runs shown (posted) the first time the view is attached to a window, i.e. is on screen.
     */
    static void whenShown(View view, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                StandIn.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
