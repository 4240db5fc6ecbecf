/*
 * Loads a full-screen video ad from the Ks SDK, keeps the first ad on the loader and wires its
 * playback events to tracking and the app's video listener. On success, the interaction listener
 * is attached before the item listener and the app hear onLoad. A null or empty list only fails
 * the item, while an SDK error is also tracked, logged and reported to the app. The request-result
 * and skip callbacks are ignored. Playback events are posted to the UI thread.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public
class KsFullVideoCallback implements KsLoadManager.FullScreenVideoAdListener{
    public final KsAdLoader loader;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETVideoListener videoListener;
    public final SDKItemLoadListener itemListener;

    public KsFullVideoCallback(KsAdLoader outer, Activity activity, String requestId, String advertId, OSETVideoListener videoListener, SDKItemLoadListener itemListener) {
        this.loader = outer;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.videoListener = videoListener;
        this.itemListener = itemListener;
    }

    @Override
    
    public
    void onError(final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                AdTrackUtil.trackError("http://track.example/error/log", activity, requestId, advertId, 3, "kuaishou", ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));

                // The app receives a "ks"-prefixed code before the item is failed.
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.builder("code:K").append(code).append("---code:message:"), message, "showFullVideoError");

                videoListener.onItemError(ErrorCodeBuilder.builder("ks").append(code).toString(), message);
                itemListener.onerror();
            }
        });
    }

    @Override
    
    public
    void onRequestResult(int i) {

    }

    @Override
    
    public
    void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        // A null or empty list fails the item so the waterfall moves on.
        if (list != null && list.size() > 0) {
            // Success is tracked only when at least one ad arrived. Only the first ad is used.
            AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 3, "kuaishou");
            // This overwrites any earlier full-screen ad held by the loader.
            this.loader.fullScreenAd = list.get(0);
            // The interaction listener is set before onLoad is reported, so it is in place before
            // the app can show the ad.
            this.loader.fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public
                void onAdClicked() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            AdTrackUtil.track("http://track.example/track/event/click", activity, requestId, advertId, 3, "kuaishou");
                            videoListener.onClick();
                        }
                    });
                }

                @Override
                public
                void onPageDismiss() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            AdTrackUtil.track("http://track.example/track/event/close", activity, requestId, advertId, 3, "kuaishou");
                            // Close and video end pass an empty string here, where the rewarded
                            // path passes reward data.
                            videoListener.onClose("");
                        }
                    });
                }

                @Override
                public
                void onVideoPlayError(final int code, final int extra) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            // A playback error is logged with both SDK values and fails the item,
                            // but the app listener gets no error callback here.
                            LogUtil2.error("showFullVideoError", ErrorCodeBuilder.builder("code:K").append(code).append("---code:message:").append(extra).toString());
                            itemListener.onerror();
                        }
                    });
                }

                @Override
                public
                void onVideoPlayEnd() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            videoListener.onVideoEnd("");
                        }
                    });
                }

                @Override
                public
                void onVideoPlayStart() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            // The impression is counted at play start. The app gets onShow and
                            // then onVideoStart, in that order.
                            AdTrackUtil.track("http://track.example/track/event/imp", activity, requestId, advertId, 3, "kuaishou");
                            videoListener.onShow();
                            videoListener.onVideoStart();
                        }
                    });
                }

                @Override
                public
                void onSkippedVideo() {
                }
            });
            // The item listener hears onLoad with the channel name before the app does.
            itemListener.onLoad("kuaishou");
            videoListener.onLoad();
        } else {
            // Nothing is tracked or reported to the app on this path; only the item fails.
            itemListener.onerror();
        }
    }

}
