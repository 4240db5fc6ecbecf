/*
 * Turns one ad's close, show, error and click events into tracking reports and calls on the
 * caller's listener, running each on the activity's UI thread. Reports carry requestId, advertId,
 * the constant 0 and the holder's channel tag. The load listener hears of success from onShow,
 * with the channel tag, and of failure from onNo; in both cases the reports are made first.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.od.util.ODListener;

public class OdSplashCallback implements ODListener {

    /**
     * Its channelTag labels every report and is the value the load listener receives on success.
     */
    public final FallbackAdHolder adItem;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETListener listener;
    public final SDKItemLoadListener loadListener;

    public OdSplashCallback(
            FallbackAdHolder adItem,
            Activity activity,
            String requestId,
            String advertId,
            OSETListener listener,
            SDKItemLoadListener loadListener
    ) {
        this.adItem = adItem;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.loadListener = loadListener;
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Close is reported and then passed on; the load listener is not called here.
                AdTrackUtil.track("http://track.sdk-host.example/track/event/close", activity, requestId, advertId, 0, adItem.channelTag);
                listener.onClose();
            }
        });
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is no separate load event, so request success and impression are both
                // recorded when the ad shows, in that order, and the load listener hears of the
                // success before the caller does.
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request_success", activity, requestId, advertId, 0, adItem.channelTag);
                AdTrackUtil.track("http://track.sdk-host.example/track/event/imp", activity, requestId, advertId, 0, adItem.channelTag);
                loadListener.onLoad(adItem.channelTag);
                listener.onShow();
            }
        });
    }

    @Override
    public void onNo(
            final int code,
            final String message
    ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error report gets only the code as text; the message goes to the log line
                // labeled showSplashError.
                AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", activity, requestId, advertId, 0, adItem.channelTag,
                        ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));
                ErrorCodeBuilder.appendAndLog(
                        ErrorCodeBuilder.newBuilder("code:S").append(code).append("---message:"),
                        message,
                        "showSplashError"
                );
                // The caller receives the channel tag with the code appended, for example "ab" and
                // 3 give "ab3", before the load listener's onerror.
                listener.onItemError(adItem.channelTag + code, message);
                loadListener.onerror();
            }
        });
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each click is reported and forwarded; repeats are not filtered.
                AdTrackUtil.track("http://track.sdk-host.example/track/event/click", activity, requestId, advertId, 0, adItem.channelTag);
                listener.onClick();
            }
        });
    }
}
