/*
 * Turns a feed-ad load result into views for the app. Each loaded ad yields its feed view, which
 * is tagged with its index and bound through the loader. The whole list goes to the app in one
 * loadSuccess call. An error, an empty result or a gone activity fails the waterfall item instead.
 * On error, the app listener is also told.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

public
class KsFeedCallback implements KsLoadManager.FeedAdListener {
    public final KsAdLoader loader;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETInformationListener infoListener;
    public final SDKItemLoadListener itemListener;

    public KsFeedCallback(KsAdLoader outer, Activity activity, String requestId, String advertId, OSETInformationListener infoListener, SDKItemLoadListener itemListener) {
        this.loader = outer;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.infoListener = infoListener;
        this.itemListener = itemListener;
    }

    @Override
    
    public
    void onError(final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                AdTrackUtil.trackError("http://track.example/error/log", activity, requestId, advertId, 5, "kuaishou", ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));

                // Logged under the information-error tag. The app gets a "ks"-prefixed code, and
                // the item fails last.
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.builder("code:K").append(code).append("---message:"), message, "showInformationError");

                infoListener.onItemError(ErrorCodeBuilder.builder("ks").append(code).toString(), message);
                itemListener.onerror();
            }
        });
    }

    @Override
    
    public
    void onFeedAdLoad(final List<KsFeedAd> list) {
        // isDestroyed is only called on API 17 and above. A gone activity cannot create feed
        // views, so the item fails.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
            itemListener.onerror();
            return;
        }
        // An empty or null list is logged locally but not reported to the app listener, and the
        // item fails.
        if (list == null || list.size() == 0) {
            LogUtil2.error("showInformationError", "code:K  获取广告数量为0");
            itemListener.onerror();
            return;
        }
        AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 5, "kuaishou");
        // Views keep the SDK's order. Each tag is its index as a string, so three ads give views
        // tagged "0", "1" and "2".
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View view = list.get(i).getFeedView(activity);
            view.setTag("" + i);
            // Each view is bound together with its own ad, so events from one view reach the
            // loader paired with the right ad.
            loader.bindFeedAd(activity, requestId, advertId, view, list.get(i), infoListener);
            views.add(view);
        }
        // The app receives all views at once, only after every ad has been bound.
        infoListener.loadSuccess(views);
    }
}
