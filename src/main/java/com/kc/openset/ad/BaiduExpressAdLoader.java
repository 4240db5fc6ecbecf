/*
 * Receives Baidu express ad results for one feed request and passes them to the publisher's
 * information listener and to the loader-level load listener. The constructor fixes the activity,
 * ids and both listeners, and every SDK callback reads them. For a non-empty result, each response
 * is bound through the shared BaiduAdLoader before its view is collected. A request-success event
 * is then tracked and all views are handed over in one call. No-ad and native-fail post the same
 * error report to the UI thread, an empty result only logs and signals the load listener, and
 * landing-page and video download callbacks do nothing.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class BaiduExpressAdLoader implements BaiduNativeManager.ExpressAdListener {
    public final String adId;
    public final String slotId;
    public final Activity activity;
    public final BaiduAdLoader adManager;
    public final OSETInformationListener infoListener;
    public final SDKItemLoadListener loadListener;

    /**
     * Takes slotId before adId, while every tracking call below receives adId first, so callers
     * must pass the ids in this constructor order.
     */
    public BaiduExpressAdLoader(BaiduAdLoader baiduAdLoader, Activity activity, String slotId, String adId, OSETInformationListener infoListener, SDKItemLoadListener loadListener) {
        this.adManager = baiduAdLoader;
        this.activity = activity;
        this.slotId = slotId;
        this.adId = adId;
        this.infoListener = infoListener;
        this.loadListener = loadListener;
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.ExpressAdListener
    public void onLpClosed() {
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.ExpressAdListener
    public void onNativeFail(final int code, final String message) {
        // Posting to the UI thread makes the tracking and both listener calls run there, whatever
        // thread the SDK reports the failure on.
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdTrackUtil.trackError("http://track.tracker.example/error/log", BaiduExpressAdLoader.this.activity, BaiduExpressAdLoader.this.adId, BaiduExpressAdLoader.this.slotId, 4, "baidu", ErrorCodeBuilder.concat(new StringBuilder(), code, ""));
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.newBuilder("code:BD").append(code).append("---message:"), message, "showInformationError");
                // The publisher sees a code built from the "BD" prefix followed by the raw numeric
                // code, plus the SDK message unchanged.
                BaiduExpressAdLoader.this.infoListener.onItemError("" + ErrorCodeBuilder.newBuilder("BD") + code, message);
                // The load listener is told last, after the publisher listener has already
                // received the error.
                BaiduExpressAdLoader.this.loadListener.onerror();
            }
        });
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.ExpressAdListener
    public void onNativeLoad(List<ExpressResponse> list) {
        // A null list and an empty list both count as failure, but an empty result is only logged
        // and never reaches infoListener.onItemError.
        if (list != null && list.size() > 0) {
            List<View> adViews = new ArrayList<>();
            for (ExpressResponse dataResponse : list) {
                // Each response is bound through the loader with the same activity, ids and
                // listener before its view is taken, so every delivered view already has that
                // binding.
                this.adManager.bindExpressResponse(this.activity, this.slotId, this.adId, this.infoListener, dataResponse);
                adViews.add(dataResponse.getExpressAdView());
            }
            // Tracked once per batch rather than per ad, and before the listener receives the
            // views.
            AdTrackUtil.track("http://track.tracker.example/track/event/request_success", this.activity, this.adId, this.slotId, 5, "baidu");
            // The views keep the order of the SDK's response list.
            this.infoListener.loadSuccess(adViews);
            return;
        }
        LogUtil2.log("showInformationError", "code:BD数量为0");
        this.loadListener.onerror();
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.ExpressAdListener
    public void onNoAd(final int code, final String message) {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Reports exactly as onNativeFail does, so the publisher cannot tell a no-ad
                // result from a native failure except by code and message.
                AdTrackUtil.trackError("http://track.tracker.example/error/log", BaiduExpressAdLoader.this.activity, BaiduExpressAdLoader.this.adId, BaiduExpressAdLoader.this.slotId, 4, "baidu", ErrorCodeBuilder.concat(new StringBuilder(), code, ""));
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.newBuilder("code:BD").append(code).append("---message:"), message, "showInformationError");
                BaiduExpressAdLoader.this.infoListener.onItemError("" + ErrorCodeBuilder.newBuilder("BD") + code, message);
                BaiduExpressAdLoader.this.loadListener.onerror();
            }
        });
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.ExpressAdListener
    public void onVideoDownloadFailed() {
    }

    @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.ExpressAdListener
    public void onVideoDownloadSuccess() {
    }
}
