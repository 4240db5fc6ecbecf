/*
 * Loads banner and splash ads through the IFLY SDK classes. Each load method tracks a request,
 * creates the SDK ad, stores it in a field, sets its parameters and starts loading. The SDK
 * listener then tracks each outcome and forwards it to the host's OSETListener on the UI thread. A
 * load failure also calls SDKItemLoadListener.onerror, so the caller learns that this item failed.
 * Calling a load method again replaces the ad object held in its field.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;

import com.iflytek.voiceads.IFLYBannerAd;
import com.iflytek.voiceads.IFLYSplashAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYAdListener;
import com.iflytek.voiceads.listener.IFLYSplashListener;
import com.kc.openset.OSETListener;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;

public class IflytekAdLoader {
    /**
     * The banner created by the most recent loadBanner call; each call replaces it.
     */
    public IFLYBannerAd bannerAd;
    /**
     * The splash created by the most recent loadSplash call. onAdLoaded shows whatever this field
     * holds at the moment it runs.
     */
    public IFLYSplashAd splashAd;

    public void loadBanner(final Activity activity, final String advertId, final String requestId, String key, final ViewGroup container, final OSETListener listener, final SDKItemLoadListener loadListener) {
        // Clears the container first, so a banner added by an earlier call is removed before the
        // new one goes in.
        container.removeAllViews();
        AdTrackUtil.track("http://track.collector.example/track/event/request", activity, requestId, advertId, 1, "xuefei");
        final IFLYBannerAd banner = IFLYBannerAd.createBannerAd(activity, key);
        bannerAd = banner;
        bannerAd.setParameter("oaid", SdkGlobals.getDeviceId(activity));// 设置oaid
        bannerAd.setParameter("download_alert", true);// 设置下载类广告二次确认弹窗，true为开启，false为关闭
        // The banner view is attached to the container before loadAd, so it is already in place
        // when onAdReceive calls showAd.
        container.addView(bannerAd);
        bannerAd.loadAd(new IFLYAdListener() {
            @Override
            public void onAdReceive() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/request_success", activity, requestId, advertId, 1, "xuefei");
                        // Shows this call's banner, even if loadBanner ran again before this
                        // callback.
                        banner.showAd();
                    }
                });
            }

            @Override
            public void onAdFailed(final AdError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, the numeric code is tracked and the code and message are
                        // logged. The host then gets an error code built from a prefix and the
                        // number, and loadListener.onerror is called last.
                        AdTrackUtil.track("http://track.collector.example/error/log", activity, requestId, advertId, 1, "xuefei", "" + error.getErrorCode());
                        LogUtil2.log("showBannerError", ErrorCodeBuilder.begin("code:XF").append(error.getErrorCode()).append("---message:XF").append(error.getMessage()).toString());
                        listener.onItemError(ErrorCodeBuilder.begin("xf").append(error.getErrorCode()).toString(), error.getMessage());
                        loadListener.onerror();
                    }
                });
            }

            @Override
            public void onAdExposure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/imp", activity, requestId, advertId, 1, "xuefei");
                        // The impression is tracked before listener.onShow. The close and click
                        // callbacks below follow the same order: track first, then notify.
                        listener.onShow();
                    }
                });
            }

            @Override
            public void onAdClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/close", activity, requestId, advertId, 1, "xuefei");
                        listener.onClose();
                    }
                });
            }

            @Override
            public void onAdClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/click", activity, requestId, advertId, 1, "xuefei");
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Unlike loadBanner, this does not clear the container. The splash is placed into it only when
     * onAdLoaded calls showAd(container).
     */
    public void loadSplash(final Activity activity, final String advertId, final String requestId, String key, final ViewGroup container, final OSETListener listener, final SDKItemLoadListener loadListener) {
        AdTrackUtil.track("http://track.collector.example/track/event/request", activity, requestId, advertId, 0, "xuefei");
        // The listener is passed to the constructor, so the callbacks are wired before any
        // parameter is set or loadAd is called.
        splashAd = new IFLYSplashAd(activity, key, new IFLYSplashListener() {
            @Override
            public void onAdFailed(final AdError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/error/log", activity, requestId, advertId, 0, "xuefei", "" + error.getErrorCode());
                        LogUtil2.log("showSplashError", ErrorCodeBuilder.begin("code:XF").append(error.getErrorCode()).append("---message:XF").append(error.getMessage()).toString());
                        listener.onItemError(ErrorCodeBuilder.begin("xf").append(error.getErrorCode()).toString(), error.getMessage());
                        loadListener.onerror();
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/request_success", activity, requestId, advertId, 0, "xuefei");
                        // Shows through the splashAd field rather than a captured local, so it
                        // uses whichever splash the field holds when the load completes.
                        splashAd.showAd(container);
                    }
                });
            }

            @Override
            public void onAdClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/click", activity, requestId, advertId, 0, "xuefei");
                        listener.onClick();
                    }
                });

            }

            @Override
            public void onAdExposure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/imp", activity, requestId, advertId, 0, "xuefei");
                        listener.onShow();
                    }
                });
            }

            // A skip and the countdown running out (onAdTimeOver below) both count as a close, and
            // each tracks it and calls onClose. Neither checks whether the other has already
            // fired.
            @Override
            public void onAdSkip() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/close", activity, requestId, advertId, 0, "xuefei");
                        listener.onClose();
                    }
                });
            }

            @Override
            public void onAdTimeOver() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackUtil.track("http://track.collector.example/track/event/close", activity, requestId, advertId, 0, "xuefei");
                        listener.onClose();
                    }
                });
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        splashAd.setParameter("oaid", SdkGlobals.getDeviceId(activity));// 设置oaid
        splashAd.setParameter("count_down", 5);// 设置开屏广告的倒计时
        splashAd.setParameter("download_alert", true);// 设置下载类广告二次确认弹窗，true为开启，false为关闭
        // Debug mode only in a debuggable build of the host app.
        splashAd.setParameter("debug_mode", (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Starts the request after all parameters above have been set.
        splashAd.loadAd();
    }
}
