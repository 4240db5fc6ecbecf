/*
 * Turns one ad's close, show, error and click events into tracking reports and calls on the
 * caller's listener, each run on the activity's UI thread. Every report carries the requestId and
 * advertId fields, the constant 1 and the holder's channel tag. The load listener hears only of
 * failure.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.od.util.ODListener;

public class OdBannerCallback implements ODListener {

    public final FallbackAdHolder adItem;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETListener listener;
    public final SDKItemLoadListener loadListener;

    public OdBannerCallback(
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
                AdTrackUtil.track("http://track.sdk-host.example/track/event/close", activity, requestId, advertId, 1, adItem.channelTag);
                listener.onClose();
            }
        });
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show is the only success signal, so it records request success and then the
                // impression before the caller's onShow.
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request_success", activity, requestId, advertId, 1, adItem.channelTag);
                AdTrackUtil.track("http://track.sdk-host.example/track/event/imp", activity, requestId, advertId, 1, adItem.channelTag);
                listener.onShow();
            }
        });
    }

    @Override
    public void onNo(final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the code, as text, is attached to the error report; the message is used in
                // the log line built next, labeled showBannerError.
                AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", activity, requestId, advertId, 1, adItem.channelTag,
                        ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));
                ErrorCodeBuilder.appendAndLog(
                        ErrorCodeBuilder.newBuilder("code:S").append(code).append("---message:"),
                        message,
                        "showBannerError"
                );
                // For example, channel tag "ab" and code 12 give the item error code "ab12". The
                // load listener's onerror runs after the caller's onItemError.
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
                // Every click is reported; nothing here filters repeats.
                AdTrackUtil.track("http://track.sdk-host.example/track/event/click", activity, requestId, advertId, 1, adItem.channelTag);
                listener.onClick();
            }
        });
    }
}
