/*
 * Handles a batch of ad views. Each loaded view is tagged with its position, and later
 * impressions, errors, closes and clicks for a view are reported to the tracking endpoints and to
 * the caller's listener, each on the activity's UI thread. Reports carry requestId, advertId, the
 * constant 5 and the holder's channel tag. onClick combines the position tag set at load time with
 * requestId as the key for its first-click record, so views that reach onClick are expected to
 * come from loadSuccess.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.od.util.ODInformationListener;

import java.util.List;

public class OdInformationCallback implements ODInformationListener {

    public final FallbackAdHolder adItem;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETInformationListener listener;
    public final SDKItemLoadListener loadListener;

    public OdInformationCallback(
            FallbackAdHolder adItem,
            Activity activity,
            String requestId,
            String advertId,
            OSETInformationListener listener,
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
    public void loadSuccess(final List<View> list) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/request_success", activity, requestId, advertId, 5, adItem.channelTag);
                // Each view's tag becomes its index as a string, so three views get "0", "1" and
                // "2". An empty list is passed on to the caller unchanged.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setTag(i + "");
                }
                listener.loadSuccess(list);
            }
        });
    }

    @Override
    public void onShow(final View view) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/imp", activity, requestId, advertId, 5, adItem.channelTag);
                listener.onShow(view);
            }
        });
    }

    @Override
    public void onError(
            final String code,
            final String message
    ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Here the code arrives as a string and is sent as given.
                AdTrackUtil.trackWithMessage("http://track.sdk-host.example/error/log", activity, requestId, advertId, 5, adItem.channelTag, "" + code);
                ErrorCodeBuilder.appendAndLog(
                        ErrorCodeBuilder.newBuilder("code:S").append(code).append("--message:"),
                        message,
                        "showInformationError"
                );
                // For example, channel tag "ab" and code "E3" give "abE3". The load listener's
                // onerror runs after the caller has been told.
                listener.onItemError(adItem.channelTag + code, message);
                loadListener.onerror();
            }
        });
    }

    @Override
    public void onClose(final View view) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.sdk-host.example/track/event/close", activity, requestId, advertId, 5, adItem.channelTag);
                listener.onClose(view);
            }
        });
    }

    @Override
    public void onClick(final View view) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // only the first click on each item is tracked
                String hotClick = AdTrackUtil.readValue(activity, requestId + view.getTag()
                        .toString());
                // The key is requestId followed by the tag, e.g. "P1" and "2" give "P12";
                // because the tag is only the position, the same position in a later load under
                // that requestId shares the stored flag.
                if (hotClick.equals("")) {
                    // Any saved value other than the empty string makes the check above fail for
                    // this key on later clicks, and the click report is sent only after the save.
                    AdTrackUtil.saveValue(activity, requestId + view.getTag()
                            .toString(), "aa");
                    AdTrackUtil.track("http://track.sdk-host.example/track/event/click", activity, requestId, advertId, 5, adItem.channelTag);
                }
                // The caller's onClick runs for every click, whether or not it was tracked.
                listener.onClick(view);
            }
        });
    }
}
