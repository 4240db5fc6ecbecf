/*
 * Turns a video ad's lifecycle events into tracking reports and calls on the caller's listener.
 * Every report is tagged with the placement id, the request id, the constant 3 and the holder's
 * channel tag. Each event first moves to the activity's UI thread, so the tracking and listener
 * calls run there in the order each method lists them. The load listener hears of success in
 * onLoad and of failure in onNo, while show, click and close reach only the caller's listener.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.od.util.ODVideoListener;

public class FallbackVideoCallback implements ODVideoListener {

    /**
     * Supplies channelTag, which labels every report and is the prefix of error codes handed to
     * the caller.
     */
    public final FallbackAdHolder adItem;
    public final Activity activity;
    public final OSETVideoListener listener;
    public final String placementId;
    public final String requestId;
    public final SDKItemLoadListener loadListener;

    public FallbackVideoCallback(
            FallbackAdHolder adItem,
            Activity activity,
            OSETVideoListener listener,
            String placementId,
            String requestId,
            SDKItemLoadListener loadListener
    ) {
        this.adItem = adItem;
        this.activity = activity;
        this.listener = listener;
        this.placementId = placementId;
        this.requestId = requestId;
        this.loadListener = loadListener;
    }

    @Override
    public void onLoad() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request_success", activity, placementId, requestId, 3, adItem.channelTag);
                // The load listener is told first, so it receives the channel tag before the
                // caller's onLoad runs.
                loadListener.onLoad(adItem.channelTag);
                listener.onLoad();
            }
        });
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/imp", activity, placementId, requestId, 3, adItem.channelTag);
                listener.onShow();
                // An impression also counts as the video start, so one event gives the caller
                // onShow and then onVideoStart.
                listener.onVideoStart();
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
                AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", activity, placementId, requestId, 3, adItem.channelTag,
                        ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));
                ErrorCodeBuilder.appendAndLog(
                        ErrorCodeBuilder.newBuilder("code:S").append(code).append("---message:"),
                        message,
                        "showFullScreenError"
                );
                // The item error code is the channel tag with the numeric code appended as text;
                // for example, tag "ab" and code 40 give "ab40".
                listener.onItemError(adItem.channelTag + code, message);
                loadListener.onerror();
            }
        });
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/close", activity, placementId, requestId, 3, adItem.channelTag);
                // No reward key is built here, so the caller always receives an empty string on
                // close.
                listener.onClose("");
            }
        });
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/click", activity, placementId, requestId, 3, adItem.channelTag);
                listener.onClick();
            }
        });
    }

    @Override
    public void onVideoEnd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Video end is forwarded without a tracking report, again with an empty string.
                listener.onVideoEnd("");
            }
        });
    }

    @Override
    public void onVideoSkip() {
    }
}
