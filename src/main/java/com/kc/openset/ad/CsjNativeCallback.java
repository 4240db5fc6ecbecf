/*
 * Handles the result of a CSJ feed ad request. An error is tracked with type code 5 and fails the
 * item through both listeners. A usable list is tagged, wired and rendered ad by ad, and the
 * collected views go to the host on the UI thread. Each ad gets its own Interaction and Dislike
 * that remember its view, so later clicks, shows, render results and closes name the view the host
 * placed. SDK dismissal and a chosen dislike option both end in the shared close method.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.ErrorCodeBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives CSJ feed (express) ads: each ad is kept in the loader, wired to the information listener
 * and rendered, and all views are handed over in one loadSuccess call.
 */
public class CsjNativeCallback implements TTAdNative.NativeExpressAdListener {
    /**
     * Owner of the nativeAds list that every loaded ad is appended to.
     */
    public final CsjAdLoader loader;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETInformationListener infoListener;
    public final SDKItemLoadListener itemListener;

    public CsjNativeCallback(CsjAdLoader loader, Activity activity, String requestId, String advertId, OSETInformationListener infoListener, SDKItemLoadListener itemListener) {
        this.loader = loader;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.infoListener = infoListener;
        this.itemListener = itemListener;
    }

    @Override
    public void onError(final int code, final String message) {
        // Error order: error-log tracking with the code, a log line, onItemError with a
        // "csj"-prefixed code, and onerror last for the waterfall.
        activity.runOnUiThread(() -> {
            AdTrackUtil.track("http://track.example/error/log", activity, requestId, advertId, 5, "chuanshanjia", ErrorCodeBuilder.join(new StringBuilder(), code, ""));
            ErrorCodeBuilder.report(ErrorCodeBuilder.begin("code:B").append(code).append("---message:B"), message, "showInformationError");
            infoListener.onItemError(ErrorCodeBuilder.begin("csj").append(code).toString(), message);
            itemListener.onerror();
        });
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A destroyed or finishing activity cannot host the views, so the item fails.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
            itemListener.onerror();
            return;
        }
        // An empty result fails the item so the waterfall moves on.
        if (ads == null || ads.isEmpty()) {
            LogUtil2.e("showInformationError", "code:B数量为0");
            itemListener.onerror();
            return;
        }
        // Success is tracked only after both checks pass, so a gone host or an empty result never
        // counts as a successful request.
        AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 5, "chuanshanjia");
        // Filled inside the loop and handed over in one call after it, so the host gets every view
        // at once rather than one per ad.
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd ad = ads.get(i);
            // Appended before render, so the loader holds every ad even if its render later fails.
            loader.nativeAds.add(ad);
            View view = ad.getExpressAdView();
            // The tag holds the ad's index, e.g. the third ad is tagged "2".
            view.setTag("" + i);
            // Listeners are set before render, so the render result is not missed.
            ad.setExpressInteractionListener(new Interaction(view));
            ad.setDislikeCallback(activity, new Dislike(view));
            views.add(view);
            // Rendering starts while the list is still being built; render results arrive later
            // through Interaction.
            ad.render();
        }
        // loadSuccess is posted to the UI thread, since the load callback itself runs outside
        // runOnUiThread.
        activity.runOnUiThread(() -> {
            infoListener.loadSuccess(views);
        });
    }

    /**
     * Shared by SDK dismissal and dislike selection: both track a close with type code 5 and
     * report the ad's own view.
     */
    private void close(final View view) {
        activity.runOnUiThread(() -> {
            AdTrackUtil.track("http://track.example/track/event/close", activity, requestId, advertId, 5, "chuanshanjia");
            infoListener.onClose(view);
        });
    }

    /**
     * Events of one ad, reported with that ad's tagged view.
     */
    public class Interaction implements TTNativeExpressAd.AdInteractionListener {
        /**
         * The view tagged in onNativeExpressAdLoad; events report it instead of the view the SDK
         * passes, so the host gets the same object it received in loadSuccess.
         */
        public final View adView;

        public Interaction(View adView) {
            this.adView = adView;
        }

        @Override
        public void onAdClicked(View view, int type) {
            activity.runOnUiThread(() -> {
                AdTrackUtil.track("http://track.example/track/event/click", activity, requestId, advertId, 5, "chuanshanjia");
                infoListener.onClick(adView);
            });
        }

        @Override
        public void onAdShow(View view, int type) {
            activity.runOnUiThread(() -> {
                AdTrackUtil.track("http://track.example/track/event/imp", activity, requestId, advertId, 5, "chuanshanjia");
                infoListener.onShow(adView);
            });
        }

        /**
         * A failed render is logged and reported with the ad's view but, unlike a load error, does
         * not call itemListener.onerror.
         */
        @Override
        public void onRenderFail(View view, final String msg, final int code) {
            activity.runOnUiThread(() -> {
                ErrorCodeBuilder.report(ErrorCodeBuilder.begin("code:B").append(code).append("---message:B"), msg, "showInformationError");
                infoListener.onRenderFail(adView);
            });
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            activity.runOnUiThread(() -> {
                infoListener.onRenderSuess(adView);
            });
        }

        @Override
        public void onAdDismiss() {
            close(adView);
        }
    }

    /**
     * Picking a dislike option closes that ad; showing or cancelling the menu changes nothing.
     */
    public class Dislike implements TTAdDislike.DislikeInteractionCallback {
        /**
         * The same view that the matching Interaction holds, so a close from either path names the
         * same ad.
         */
        public final View adView;

        public Dislike(View adView) {
            this.adView = adView;
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onSelected(int position, String value, boolean enforce) {
            // Position, value and enforce are ignored, so any chosen option closes the ad.
            close(adView);
        }

        @Override
        public void onCancel() {

        }
    }
}
