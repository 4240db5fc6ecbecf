/*
 * Receives the result of a native express ad request. An error is sent to the error log endpoint,
 * logged locally, and reported to the app listener and then to the waterfall item listener. A
 * successful load binds the first ad through the loader and starts its render, so display waits
 * for the render callbacks.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.util.ErrorCodeBuilder;

import java.util.List;

public class CsjExpressLoadCallback implements TTAdNative.NativeExpressAdListener {
    public final CsjAdLoader loader;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETListener listener;
    public final SDKItemLoadListener itemListener;

    public CsjExpressLoadCallback(CsjAdLoader outer, Activity activity, String requestId, String advertId, OSETListener listener, SDKItemLoadListener itemListener) {
        this.loader = outer;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.itemListener = itemListener;
    }

    @Override
    public void onError(final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                AdTrackUtil.trackError("http://track.example/error/log", activity, requestId, advertId, 2, "chuanshanjia", ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));

                // Logged under the insert-error tag. The app gets a "csj"-prefixed code, and the
                // item fails afterwards.
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.builder("code:B").append(code).append("---message:B"), message, "showInsertError");

                listener.onItemError(ErrorCodeBuilder.builder("csj").append(code).toString(), message);
                itemListener.onerror();
            }
        });
    }

    @Override
    public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {

        // Same lifecycle guard as the render path: isDestroyed is only called on API 17 and above.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
            itemListener.onerror();
            return;
        }
        // An empty or null result fails the item so the waterfall moves on.
        if (ads == null || ads.size() == 0) {
            itemListener.onerror();
            return;
        }
        // Request success is tracked only once the list is known to hold at least one ad.
        AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 2, "chuanshanjia");
        // Only the first ad is used and the others are ignored. Binding comes before render(), so
        // whatever bindExpressAd sets up is in place before rendering starts.
        loader.bindExpressAd(activity, advertId, requestId, ads.get(0), listener, itemListener);
        ads.get(0).render();
    }
}
