/*
 * Loads a rewarded video from the Ks SDK and drives its lifecycle. The first ad is stored on the
 * loader as rewardAd. Its interaction listener tracks impression, click and close, can report the
 * request to a reward-input endpoint at play start, and notifies the reward on verification.
 * Everything is forwarded to the app's video listener. Errors and empty results are tracked,
 * logged and reported to both the app and the waterfall item listener. Close, video end and reward
 * all carry AdTrackUtil.rewardExtra for the request id.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.util.Log;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public class KsListener implements KsLoadManager.RewardVideoAdListener{
    public final KsAdLoader loader;
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETVideoListener videoListener;
    public final SDKItemLoadListener itemListener;
    /**
     * When true, play start posts the request id, plus the loader's user id if it has one, to the
     * reward-input endpoint.
     */
    public final boolean reportUserId;
    public KsListener(KsAdLoader outer, Activity activity, String requestId, String advertId, OSETVideoListener videoListener, SDKItemLoadListener itemListener, boolean reportUserId) {
        this.loader = outer;
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.videoListener = videoListener;
        this.itemListener = itemListener;
        this.reportUserId = reportUserId;
    }



    @Override
    public
    void onError(final int code, final String message) {
        activity. runOnUiThread(new Runnable() {
            @Override
            public
            void run() {
                AdTrackUtil.trackError("http://track.example/error/log", activity, requestId, advertId, 4, "kuaishou", ErrorCodeBuilder.appendToString(new StringBuilder(), code, ""));

                // Logged under the reward-video error tag. The app gets a "ks"-prefixed code
                // before the item fails.
                ErrorCodeBuilder.appendAndLog(ErrorCodeBuilder.builder("code:K").append(code).append("---code:message:"), message, "showRewardVideoError");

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
    void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        if (list != null && list.size() > 0) {
            Log.e("oset-reward", "onRewardVideoAdLoad-1");
            AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 4, "kuaishou");

            // This overwrites any earlier rewarded ad held by the loader.
            this.loader.rewardAd = list.get(0);
            // The listener is attached before onLoad is reported, so it is in place before the app
            // can show the ad.
            this.loader.rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public
                void onPageDismiss() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            AdTrackUtil.track("http://track.example/track/event/close", activity, requestId, advertId, 4, "kuaishou");
                            // Close, video end and reward all pass the same rewardExtra for this
                            // request to the listener.
                            videoListener.onClose(AdTrackUtil.rewardExtra(requestId));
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
                            // A playback error logs both SDK values and fails the item, without an
                            // app error callback.
                            LogUtil2.error("showRewardVideoError", ErrorCodeBuilder.builder("code:K").append(code).append("---code:message:").append(extra).toString());
                            itemListener.onerror();
                        }
                    });
                }

                @Override
                public
                void onVideoPlayEnd() {
                    // The second log line can print before the app's onVideoEnd runs. Called off
                    // the UI thread, runOnUiThread only queues the task.
                    Log.e("oset-reward", "onVideoPlayEnd-1");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            videoListener.onVideoEnd(AdTrackUtil.rewardExtra(requestId));
                        }
                    });
                    Log.e("oset-reward", "onVideoPlayEnd-2");
                }

                @Override
                public
                void onVideoSkipToEnd(long l) {
                }

                @Override
                public
                void onVideoPlayStart() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            // Built only when reportUserId is set. For request id "r1" and user id
                            // "u7" the value sent is "r1?userId=u7"; a null or empty user id sends
                            // "r1" alone.
                            if (reportUserId){
                                // the user id is appended only when the loader has one
                                String trackUrl = requestId;
                                if (null != loader.userId && !loader.userId.equals("")) {
                                    trackUrl = trackUrl + "?userId=" + loader.userId;
                                }
                                AdTrackUtil.reportRewardInput("https://api.example/reward/input/", trackUrl);
                            }
                            // Tracking runs after the optional reward-input report, and onShow
                            // precedes onVideoStart.
                            AdTrackUtil.track("http://track.example/track/event/imp", activity, requestId, advertId, 4, "kuaishou");
                            videoListener.onShow();
                            videoListener.onVideoStart();
                        }
                    });
                }

                @Override
                public
                void onRewardVerify() {
                    // The reward notice runs on the SDK's callback thread, not the UI thread, and
                    // only while loader.enabled is true. The app's onReward is queued afterwards.
                    if (loader.enabled){
                        AdTrackUtil.notifyReward(loader.userId, requestId);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            videoListener.onReward(AdTrackUtil.rewardExtra(requestId));
                        }
                    });

                }

                @Override
                public
                void onAdClicked() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public
                        void run() {
                            AdTrackUtil.track("http://track.example/track/event/click", activity, requestId, advertId, 4, "kuaishou");
                            videoListener.onClick();
                        }
                    });
                }

                // Step-by-step reward checks are ignored; the reward is only granted through
                // onRewardVerify.
                @Override
                public
                void onRewardStepVerify(int i, int i1) {
                }
            });
            // The item listener hears onLoad before the app, and both calls run on the SDK's
            // callback thread.
            itemListener.onLoad("kuaishou");
            videoListener.onLoad();
            Log.e("oset-reward", "onRewardVideoAdLoad-2");
        } else {
            // Unlike the full-screen path, an empty result is also tracked and reported to the
            // app. It uses the fixed report value "ks_shuju_null" and a bare "ks" code, since
            // there is no numeric SDK code.
            activity.runOnUiThread(new Runnable() {
                @Override
                public
                void run() {
                    AdTrackUtil.trackError("http://track.example/error/log", activity, requestId, advertId, 4, "kuaishou", "ks" + "_shuju_null");

                    LogUtil2.error("showRewardVideoError", "code:K---code:message:数据为空");

                    videoListener.onItemError("ks", "数据为空");
                    itemListener.onerror();
                }
            });
        }
    }
}
