/*
 * Receives the result of an express banner ad request and sends it on. A failed request is tracked
 * and reported, then passed to the host's OSETListener and to the SDKItemLoadListener on the UI
 * thread. A successful load hands the first ad to CsjAdLoader.bindExpressAd together with the
 * stored container and listeners, and then starts rendering it.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.listener.SDKItemLoadListener;

import java.util.List;

/**
 * TTAdNative.NativeExpressAdListener返回数据后的处理
 */
public class BannerExpressListener implements TTAdNative.NativeExpressAdListener {
    public final String requestId;
    public final String advertId;
    public final Activity activity;
    public final OSETListener listener;
    /**
     * Binds the loaded ad to the container and listeners; onNativeExpressAdLoad calls it for every
     * successful load.
     */
    public final CsjAdLoader      feedManager;
    public final SDKItemLoadListener loadListener;
    public final ViewGroup        container;

    public BannerExpressListener(CsjAdLoader csjAdLoader, Activity activity, String requestId, String advertId, OSETListener listener, SDKItemLoadListener loadListener, ViewGroup views) {
        this.feedManager = csjAdLoader;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.loadListener = loadListener;
        this.container = views;
    }

    /**
     * 返回报错代码和信息
     */

    @Override
    public void onError(final int codeNum, final String msg) {
        // The SDK may call back off the main thread, so tracking and listener calls are posted to
        // the UI thread. The host hears of the item error before loadListener.onerror runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.collector.example/error/log", activity, requestId, advertId, 1, "chuanshanjia", ErrorCodeBuilder.join(new StringBuilder(), codeNum, ""));
                ErrorCodeBuilder.report(ErrorCodeBuilder.begin("code:B").append(codeNum).append("---message:B"), msg, "showBannerError");
                listener.onItemError(ErrorCodeBuilder.begin("csj").append(codeNum).toString(), msg);
                loadListener.onerror();
            }
        });
    }

    /**
     * @param ads 返回的广告
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // isDestroyed exists only from API 17, so the version test short-circuits before calling
        // it on older devices. A finished or destroyed activity fails the item instead of getting
        // views bound to it.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
            loadListener.onerror();
            return;
        }
        // An empty result fails the item so the waterfall moves on.
        if (ads == null || ads.size() == 0) {
            loadListener.onerror();
            return;
        }
        AdTrackUtil.track("http://track.collector.example/track/event/request_success", activity, requestId, advertId, 1, "chuanshanjia");
        // Only the first ad is used; any further ads in the list are ignored.
        feedManager.bindExpressAd(activity, advertId, requestId, ads.get(0), container, listener, loadListener);
        ads.get(0).render();
    }
}
