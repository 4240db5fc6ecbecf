/*
 * Handles the result of a draw-style express feed request. Each returned ad gets its own video and
 * interaction listeners, is told to render, and has its view collected. The whole list of views
 * then goes to the host's OSETDrawInformationListener in one loadSuccess call. A failed request, a
 * gone activity or an empty list each end in SDKItemLoadListener.onerror. Video, click and show
 * events are forwarded to the host on the UI thread, and clicks and shows are tracked first.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * TTAdNative.NativeExpressAdListener返回数据后的处理
 */
public class DrawFeedAdHandler implements TTAdNative.NativeExpressAdListener {
    public final String requestId;
    public final String advertId;
    public final Activity activity;
    /**
     * Host callback that receives the view list and every per-ad video, click and show event.
     */
    public final OSETDrawInformationListener drawListener;
    public final SDKItemLoadListener loadListener;

    public DrawFeedAdHandler(CsjAdLoader csjAdLoader, Activity activity, String requestId, String advertId, OSETDrawInformationListener listener, SDKItemLoadListener loadListener) {
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.drawListener = listener;
        this.loadListener = loadListener;
    }

    /**
     * 返回报错代码和信息
     */

    @Override
    public void onError(final int codeNum, final String msg) {
        // Posted to the UI thread. Tracking and the host's onItemError run before
        // loadListener.onerror.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTrackUtil.track("http://track.collector.example/error/log", activity, requestId, advertId, 6, "chuanshanjia", ErrorCodeBuilder.join(new StringBuilder(), codeNum, ""));
                ErrorCodeBuilder.report(ErrorCodeBuilder.begin("code:B").append(codeNum).append("--message:B"), msg, "showDrawFeed_onError");
                drawListener.onItemError(ErrorCodeBuilder.begin("csj").append(codeNum).toString(), msg);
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
        // it on older devices.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
            loadListener.onerror();
            return;
        }
        // An empty or null list fails the item so the waterfall moves on.
        if (ads == null || ads.isEmpty()) {
            LogUtil2.log("showDrawFeed_onDrawFeedAdLoad", "code:B数量为0");
            loadListener.onerror();
            return;
        }
        AdTrackUtil.track("http://track.collector.example/track/event/request_success", activity, requestId, advertId, 6, "chuanshanjia");
        // Filled in the same order as ads, one express view per ad, and handed to the host only
        // after the loop has finished.
        final List<View> views = new ArrayList<>();
        for (final TTNativeExpressAd ttNativeExpressAd : ads) {
            // A new listener is created for each ad and captures that ad, so the handling in
            // onVideoError acts on the ad whose video failed.
            ttNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    LogUtil2.log("showDrawFeed_onVideoError", "code:B" + errorCode + "--message:B" + extraCode);
                    // Only for this exact code pair, the ad view's parent is emptied and the ad
                    // view is added back as its only child, so any other children of that parent
                    // are dropped. This assumes the view is already attached to a parent.
                    if (errorCode == 1 && extraCode == -38) {
                        ViewGroup parent = (ViewGroup) ttNativeExpressAd.getExpressAdView().getParent();
                        parent.removeAllViews();
                        parent.addView(ttNativeExpressAd.getExpressAdView());
                    }
                    // Runs for every video error of any ad in the list, including the case above,
                    // and can come after loadSuccess has already delivered the views.
                    loadListener.onerror();
                }

                @Override
                public void onVideoAdStartPlay() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawListener.onVideoAdStartPlay();
                        }
                    });
                }

                @Override
                public void onVideoAdPaused() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawListener.onVideoAdPaused();
                        }
                    });
                }

                @Override
                public void onVideoAdContinuePlay() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawListener.onVideoAdContinuePlay();
                        }
                    });
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onClickRetry() {

                }

                @Override
                public void onVideoAdComplete() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawListener.onVideoAdComplete();
                        }
                    });
                }
            });
            ttNativeExpressAd.setCanInterruptVideoPlay(true);
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdClicked(final View view, int type) {
                    // The click is tracked before the host's onAdClicked gets the view the SDK
                    // reported.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AdTrackUtil.track("http://track.collector.example/track/event/click", activity, requestId, advertId, 6, "chuanshanjia");
                            drawListener.onAdClicked(view);
                        }
                    });
                }

                @Override
                public void onAdShow(final View view, int type) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AdTrackUtil.track("http://track.collector.example/track/event/imp", activity, requestId, advertId, 6, "chuanshanjia");
                            drawListener.onAdShow(view);
                        }
                    });
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });
            views.add(ttNativeExpressAd.getExpressAdView());
            // Rendering is only started here. loadSuccess below does not wait for onRenderSuccess
            // or onRenderFail, and both of those do nothing.
            ttNativeExpressAd.render();
        }
        //返回view的集合
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread once every ad has its listeners and has started rendering.
                drawListener.loadSuccess(views);
            }
        });

    }
}
