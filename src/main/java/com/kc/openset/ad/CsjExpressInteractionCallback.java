/*
 * Relays the events of a native express ad to the app listener and the waterfall item listener.
 * When rendering succeeds, the ad is shown over the activity. If rendering fails, the item fails
 * so another source can be tried. Click, show and dismiss are each tracked before the matching app
 * callback. Every listener call is posted to the UI thread through the activity.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.util.ErrorCodeBuilder;

public class CsjExpressInteractionCallback implements TTNativeExpressAd.AdInteractionListener {
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETListener listener;
    public final SDKItemLoadListener itemListener;
    public final TTNativeExpressAd expressAd;

    public CsjExpressInteractionCallback(CsjAdLoader outer, Activity activity, String requestId, String advertId, OSETListener listener, SDKItemLoadListener itemListener, TTNativeExpressAd expressAd) {
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.itemListener = itemListener;
        this.expressAd = expressAd;
    }

    @Override
    public void onAdClicked(View view, int i) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                // Tracking comes first so the click is recorded even if the app listener throws.
                AdTrackUtil.track("http://track.example/track/event/click", activity, requestId, advertId, 2, "chuanshanjia");
                listener.onClick();
            }
        });
    }

    @Override
    public void onAdShow(View view, int i) {
        activity. runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                // The impression is tracked from the SDK's show event rather than from render
                // success, so a rendered ad that is never shown is never counted.
                AdTrackUtil.track("http://track.example/track/event/imp", activity, requestId, advertId, 2, "chuanshanjia");
                listener.onShow();
            }
        });
    }

    @Override
    public void onRenderFail(View view, final String msg, final int code) {
        activity. runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                // The failure is logged under the banner-error tag. The app then receives a code
                // built from a "csj" prefix and the numeric code, and onerror on the item listener
                // comes last.
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.builder("code:B").append(code).append("---message--"), msg, "showBannerError");

                listener.onItemError(ErrorCodeBuilder.builder("csj").append(code).toString(), msg);
                itemListener.onerror();
            }
        });
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // A null, destroyed or finishing activity cannot host the ad, so the item fails instead.
        // The SDK-level check guards isDestroyed, which exists only from API 17; on older devices
        // only null and isFinishing are checked.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
            itemListener.onerror();
            return;
        }
        activity. runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                // The ad is shown with the same activity that was checked above.
                expressAd.showInteractionExpressAd(activity);
            }
        });
    }

    @Override
    public void onAdDismiss() {
        activity. runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                AdTrackUtil.track("http://track.example/track/event/close", activity, requestId, advertId, 2, "chuanshanjia");
                listener.onClose();
            }
        });

    }
}
