/*
 * Loads a splash ad through a waterfall. show fetches an ordered list of ad-source entries for a
 * slot, then loadAds walks the list and hands the first usable entry to that platform's loader.
 * When a loader fails, it calls itemListener.onerror, which posts to splashHandler, and
 * splashHandler resumes loadAds from the shared index. The walk ends with one fallback splash when
 * full_padding is 1, or otherwise with an S70002 error. The activity, container, listener and
 * loaders live in fields of one shared instance, and showCount ties late network answers and
 * failures to the show that made them.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iflytek.voiceads.IFLYSplashAd;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.callback.SplashRetryTask;
import com.kc.openset.ad.FallbackAdHolder;
import com.kc.openset.ad.AliSplashLoader;
import com.kc.openset.ad.BaiduAdLoader;
import com.kc.openset.ad.OpenDspSplashLoader;
import com.kc.openset.ad.SigmobAdLoader;
import com.kc.openset.ad.CsjAdLoader;
import com.kc.openset.ad.IflytekAdLoader;
import com.kc.openset.ad.KsSplashListener;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.ad.GdtAdLoader;
import com.kc.openset.ad.OdSplashCallback;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.util.OSETLoadCommon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.od.splash.ODSplash;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 开屏广告加载类
 */
public class OSETSplash {
    /**
     * Lazily created. destroy sets it back to null, so the next getInstance call returns a new
     * object.
     */
    public static OSETSplash instance = null;

    public static OSETSplash getInstance() {
        if (instance == null) {
            instance = new OSETSplash();
        }
        return instance;
    }

    public OSETListener listener;
    public Activity activity;
    public String responseJson, advertId, requestId;
    public JSONArray ads;
    /**
     * index is the raw position of the next entry to try. It can run past the list length, because
     * loadAds takes positions modulo the length. endOffset holds the position where the walk
     * started.
     */
    public int index = 0, endOffset = 0;
    /**
     * Incremented on the caller's thread by show and read on OkHttp's callback thread, so the
     * field is volatile.
     */
    public volatile int showCount;

    public void show(final Activity activity, final ViewGroup container, final String advertId, final OSETListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.advertId = advertId;
        index = 0;
        // Reset on each show, so each show can use the fallback splash at most once.
        fullPaddingShown = false;
        // With sorting on, the walk starts at the saved index, which points at the entry after the
        // one tried last for this slot.
        if (OSETLoadCommon.isSort)
            index = AdTrackUtil.getSortIndex(activity, advertId);
        // The walk runs from the start index for one length, so a sorted start still wraps to
        // the entries before it.
        endOffset = index;
        // Each show numbers its request, so the answer to an older one, or a failure from its
        // waterfall, which arrives after a newer show has taken over the shared state, is dropped,
        // as is a step that the older show has already posted.
        final int showNumber = ++showCount;
        splashHandler.removeMessages(1);
        // Loaders get whatever this field holds when loadAds runs, so the listener made here binds
        // their failures to this show's number. onLoad does nothing.
        itemListener = new SDKItemLoadListener() {
            @Override
            public void onerror() {
                if (showNumber == showCount) {
                    splashHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onLoad(String agency) {

            }
        };
        String urlPath = "https://open-api.adsdk.example/ad/sdk/sequence";
        LogUtil2.log("httpresponse", "调用开屏广告:" + advertId);
        Map<String, Object> params = new HashMap<>();
        // The app key comes from SdkGlobals, which OSETSDK.init fills in, so init has to run
        // before show.
        params.put("appKey", SdkGlobals.appKey);
        params.put("advertId", advertId);
        AdTrackUtil.postSequence(activity, urlPath, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (showNumber != showCount) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failures are reported on the UI thread as S70001.
                        listener.onError("S70001", "网络请求失败");
                    }
                });
                LogUtil2.log("httpresponse", "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (showNumber != showCount) {
                    // Closing the dropped response still releases its connection.
                    response.close();
                    return;
                }
                try {
                    responseJson = response.body().string();
                    response.close();
                    LogUtil2.log("httpresponse", responseJson);
                    JSONObject jsonObject = new JSONObject(responseJson);
                    final int code = jsonObject.optInt("code");
                    final String message = jsonObject.optString("message");
                    if (code == 1) {
                        // The shared ads, fullPadding and requestId fields are replaced only after
                        // the show-number check. A stale answer therefore never overwrites them.
                        ads = jsonObject.optJSONArray("data");
                        fullPadding = jsonObject.optInt("full_padding");
                        requestId = jsonObject.optString("requestId");
                        // request_all is reported for every answer with code 1, before the list is
                        // checked for being empty.
                        AdTrackUtil.sendEvent("https://track.adsdk.example/track/event/request_all", activity, requestId, OSETSplash.this.advertId, 0, "");
                        if (ads == null || ads.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty or missing data array is reported with "S" plus the
                                    // code. With code 1 this gives "S1".
                                    listener.onError(ErrorCodeBuilder.begin("S").append(code).toString(), message);
                                }
                            });
                        } else {
                            // The first step is posted rather than called directly, so the loaders
                            // start on splashHandler's looper and not on OkHttp's thread.
                            splashHandler.sendEmptyMessage(1);
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(ErrorCodeBuilder.begin("S").append(code).toString(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A body that is not valid JSON is reported as S71000.
                            listener.onError("S71000", "解析失败");
                        }
                    });
                } catch (IOException e) {
                    // A body cut off mid-read is a failed request.
                    onFailure(call, e);
                }

            }
        });
    }

    public final void loadAds(JSONArray ads, int i) {
        int length = ads.length();
        // The bound is length + endOffset, and show sets endOffset to the start index, so with 5
        // ads a sorted start at 3 tries 3, 4, 0, 1 and 2.
        for (; i < length + endOffset; ) {
            JSONObject advert = ads.optJSONObject(i % length);
            // index is stored before the entry is handed to a loader, so a later onerror resumes
            // at the next entry. With 3 ads starting at 0: entry 0 is picked, index becomes 1, the
            // loader fails, and splashHandler calls loadAds(ads, 1).
            index = ++i;
            if (OSETLoadCommon.isSort)
                AdTrackUtil.saveSortIndex(activity, advertId, index % length);
            String advertisingAgency = advert.optString("advertisingAgency");
            String key = advert.optString("key");
            // An unknown agency, an empty key or an unset platform flag falls through to break,
            // and the loop moves on to the next entry.
            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadGDT) {
                        Activity activity = this.activity;
                        ViewGroup container = this.container;
                        if (gdtLoader == null) {
                            gdtLoader = new GdtAdLoader();
                        }
                        gdtLoader.loadSplash(activity, advertId, requestId, container, key, listener, itemListener);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadCSJ) {
                        Activity activity = this.activity;
                        ViewGroup container = this.container;
                        if (csjLoader == null) {
                            csjLoader = new CsjAdLoader();
                        }
                        // A width of 0 means the container has not been laid out. The load is
                        // retried through a SplashRetryTask posted to the container instead of
                        // being started now.
                        if (container.getWidth() == 0) {
                            container.post(new SplashRetryTask(this, activity, key, container));
                        } else
                            csjLoader.loadSplash(activity, advertId, requestId, key, container, listener, itemListener);
                        return;
                    }
                    break;
                case "sigmob":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadSIG) {
                        if (sigmobLoader == null) {
                            sigmobLoader = new SigmobAdLoader();
                        }
                        sigmobLoader.loadSplash(activity, advertId, requestId, container, key, listener, itemListener);
                        return;
                    }
                    break;
                case "opendsp":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadDSP) {
                        // opendsp entries go through the fallback splash with the entry's key,
                        // tagged "opendsp".
                        showFallbackSplash(key, "opendsp");
                        return;
                    }
                    break;
                case "kuaishou":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadKS) {
                        if (ksLoader == null) {
                            ksLoader = new KsAdLoader();
                        }
                        // The entry's token becomes the loader's appId, while initSdk takes its
                        // values from SdkGlobals.
                        ksLoader.appId = advert.optString("token");
                        Activity activity = this.activity;
                        String requestId = this.requestId;
                        ViewGroup container = this.container;
                        OSETListener listener = this.listener;
                        SDKItemLoadListener itemListener = this.itemListener;
                        ksLoader.initSdk(activity, SdkGlobals.ksAppId, SdkGlobals.ksAppName);
                        AdTrackUtil.sendEvent("https://track.adsdk.example/track/event/request", activity, requestId, advertId, 0, "kuaishou");
                        // The key must be a decimal number. Long.valueOf throws
                        // NumberFormatException otherwise, and nothing here catches it.
                        final long positionId = Long.valueOf(key);
                        KsScene scene = new KsScene.Builder(positionId).build();
                        // This preference is reset to empty before every load on this platform.
                        AdTrackUtil.saveString(activity, "oset_ks_splash_close", "");
                        KsLoadManager loadManager = KsAdSDK.getLoadManager();
                        KsSplashListener splashListener = new KsSplashListener(ksLoader, activity, requestId, advertId,
                                listener, itemListener, container);
                        loadManager.loadSplashScreenAd(scene, splashListener);
                        return;
                    }
                    break;
                case "xuefei":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadXF) {
                        if (xfLoader == null) {
                            xfLoader = new IflytekAdLoader();
                        }
                        xfLoader.loadSplash(activity, advertId, requestId, key, container, listener, itemListener);
                        return;
                    }
                    break;
                case "jyrta":
                    // This case checks only that the key is non-empty, and the key is not passed
                    // to requestRta.
                    if (!TextUtils.isEmpty(key)) {
                        if (dspLoader == null) {
                            dspLoader = new OpenDspSplashLoader();
                        }
                        dspLoader.requestRta(activity, container, advertId, listener, itemListener);
                        return;
                    }
                    break;
                case "tuia":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadALI) {
                        if (aliLoader == null) {
                            aliLoader = new AliSplashLoader();
                        }
                        aliLoader.loadSplash();
                        return;
                    }
                    break;
                case "baidu":
                    if (!TextUtils.isEmpty(key)) {
                        if (baiduLoader == null) {
                            baiduLoader = new BaiduAdLoader();
                        }
                        baiduLoader.loadSplashAd(activity, advertId, requestId, container, key, listener, itemListener);
                        return;
                    }
                    break;
            }
        }
        // Reached once every position up to length + endOffset has been tried. If the fallback
        // also fails, onerror posts again, the loop body does not run, fullPaddingShown is already
        // true, and the show ends with S70002.
        if (fullPadding == 1 && !fullPaddingShown) {
            fullPaddingShown = true;
            showFallbackSplash("YOUR_FALLBACK_SPLASH_ID", "fp");
            return;
        }
        // This call runs on the thread running loadAds, normally splashHandler's looper, not
        // through runOnUiThread.
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    public FallbackAdHolder fallbackHolder;

    /**
     * Each loader is created on first use by loadAds and reused by later shows.
     */
    public IflytekAdLoader xfLoader;
    public GdtAdLoader gdtLoader;
    public CsjAdLoader csjLoader;
    public SigmobAdLoader sigmobLoader;
    public OpenDspSplashLoader dspLoader;
    public KsAdLoader ksLoader;
    public AliSplashLoader aliLoader;
    public BaiduAdLoader baiduLoader;

    public Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                // Every message resumes the walk from the shared index. isDestroyed is only
                // checked on API 17 and later. A gone activity ends the show with S70070 instead
                // of loading.
                if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing()) {
                    listener.onError("S70070", "activity已经被关闭");
                } else {
                    loadAds(ads, index);
                }
            }
        }
    };
    /**
     * A platform failure posts a message that continues the waterfall from index. Each show sets
     * its own, so a failure from an older show's waterfall is dropped.
     */
    public SDKItemLoadListener itemListener;

    /**
     * Set once the fallback splash has been used in the current show. show clears it.
     */
    public boolean fullPaddingShown;
    public ViewGroup container;
    /**
     * The full_padding value from the latest accepted answer. Only 1 enables the fallback splash.
     */
    public int fullPadding;

    public void destroy() {
        // The loader's splash ad is destroyed before the references are dropped. Clearing instance
        // means getInstance hands out a fresh object afterwards.
        if (xfLoader != null) {
            IFLYSplashAd splashAd = xfLoader.splashAd;
            if (splashAd != null) {
                splashAd.destroy();
                xfLoader.splashAd = null;
            }
        }
        gdtLoader = null;
        csjLoader = null;
        sigmobLoader = null;
        ksLoader = null;
        fallbackHolder = null;
        xfLoader = null;
        container = null;
        activity = null;
        instance = null;
        dspLoader = null;
    }

    /**
     * A single holder is created lazily and reused, and withAdSource tags it with platform for
     * tracking.
     */
    public final void showFallbackSplash(String key, String platform) {
        if (fallbackHolder == null)
            fallbackHolder = new FallbackAdHolder();
        FallbackAdHolder holder = fallbackHolder.withAdSource(platform);
        // The request event is tagged with holder.channelTag, so "fp" and "opendsp" are reported
        // separately.
        AdTrackUtil.sendEvent("https://track.adsdk.example/track/event/request", activity, requestId, advertId, 0, holder.channelTag);
        // The callback receives the current listener and itemListener, so a failed fallback
        // continues the waterfall through splashHandler just like a platform failure.
        ODSplash.getInstance().showSplash(activity, container,
                key, new OdSplashCallback(holder, activity, requestId, advertId, listener, itemListener));
    }
}
