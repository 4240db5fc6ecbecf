/*
 * Reports one ad's close, show, error and click events to the tracking endpoints and then to the
 * caller's listener, each on the activity's UI thread. Every report carries the placement id, the
 * request id, the constant 2 and the holder's channel tag. The load listener is called only on
 * error, through onerror.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.od.util.ODListener;

public class InsertAdListener implements ODListener {

    public final FallbackAdHolder adItem;
    public final Activity activity;
    public final String placementId;
    public final String requestId;
    public final OSETListener listener;
    public final SDKItemLoadListener loadListener;

    public InsertAdListener(
            FallbackAdHolder adItem,
            Activity activity,
            String placementId,
            String requestId,
            OSETListener listener,
            SDKItemLoadListener loadListener
    ) {
        this.adItem = adItem;
        this.activity = activity;
        this.placementId = placementId;
        this.requestId = requestId;
        this.listener = listener;
        this.loadListener = loadListener;
    }

    @Override
    public void onClose() {
        // Close, like every event here, is handled on the UI thread, and the report is made before
        // the caller's onClose.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/close", activity, placementId, requestId, 2, adItem.channelTag);
                listener.onClose();
            }
        });
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is no separate load callback, so a show records request success and then
                // the impression, in that order, before the caller's onShow.
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request_success", activity, placementId, requestId, 2, adItem.channelTag);
                AdTrackUtil.track("http://track.sdk-host.example/track/event/imp", activity, placementId, requestId, 2, adItem.channelTag);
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
                // The error report gets only the code as text; the message is used in the log line
                // built next, labeled showInsertError.
                AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", activity, placementId, requestId, 2, adItem.channelTag,
                        ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));
                ErrorCodeBuilder.appendAndLog(
                        ErrorCodeBuilder.newBuilder("code:S").append(code).append("---message:"),
                        message,
                        "showInsertError"
                );
                // The caller sees the channel tag with the code appended; for example, "ab" and 7
                // give "ab7". The load listener is told of the failure after the caller.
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
                AdTrackUtil.track("http://track.sdk-host.example/track/event/click", activity, placementId, requestId, 2, adItem.channelTag);
                listener.onClick();
            }
        });
    }
}
