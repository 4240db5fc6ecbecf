/*
 * Shows one banner for an ad-slot id by asking the server for an ordered list of ad sources and
 * trying them in turn until one loads. show keeps the activity, container, listener and slot id on
 * a shared singleton and posts the request; a usable list sends message 1 to the handler, whose
 * handleMessage calls loadAds. loadAds hands the first enabled source that has a key to its loader
 * and returns. A loader that fails calls itemLoadListener, which posts message 1 again so loadAds
 * resumes at currentIndex. When the list runs out, one optional fallback banner is tried before
 * the error callback.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.ad.FallbackAdHolder;
import com.kc.openset.ad.CsjAdLoader;
import com.kc.openset.ad.IflytekAdLoader;
import com.kc.openset.ad.BannerExpressListener;
import com.kc.openset.ad.GdtAdLoader;
import com.kc.openset.ad.OdBannerCallback;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.OSETLoadCommon;
import com.od.banner.ODBannerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETBanner {
    /**
     * Every show writes the same fields of this one object, so only the latest show's state is
     * live.
     */
    public static OSETBanner instance;

    public static OSETBanner getInstance() {
        if(instance == null){
            instance = new OSETBanner();
        }
        return instance;
    }

    /**
     * Each loader is built the first time its source is picked, reused by later shows, and cleared
     * by destory.
     */
    public GdtAdLoader gdtLoader;
    public CsjAdLoader csjLoader;
    public IflytekAdLoader xfLoader;
    public FallbackAdHolder odLoader;

    public Activity activity;
    public OSETListener listener;
    public ViewGroup container;
    /**
     * Ratio of height to width for the chuanshanjia express banner size; it stays 0.0 until
     * setWHScale is called.
     */
    public double widthScale;
    public String responseJson;
    /**
     * The source list from the latest accepted response; loadAds reads it again on every retry.
     */
    public JSONArray adList;
    public String requestId;
    public String advertId;

    /**
     * A value of 1 allows one fallback banner after the list is exhausted, and fallbackSent, reset
     * in show, keeps that to once per show.
     */
    public int fullPadding;
    public boolean fallbackSent;

    public List<Integer> indexHistory  = new ArrayList<Integer>();

    /**
     * currentIndex is the next attempt number, not a list index; loadAds wraps it with modulo.
     * cycleCount holds the saved start offset and widens the loop bound.
     */
    public int currentIndex = 0;
    public int cycleCount = 0;
    /**
     * Marked volatile so the HTTP callbacks compare against the newest show's number.
     */
    public volatile int showCount;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isDestroyed exists only from API 17, so older devices check isFinishing alone; a
            // closed activity ends the waterfall with S70070 instead of loading into a dead
            // window.
            if (activity == null || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && activity.isDestroyed())|| activity.isFinishing()) {
                listener.onError("S70070", "activity已经被关闭");
                return;
            }
            // Resumes one past the last attempt, because loadAds advances currentIndex before it
            // dispatches each source.
            loadAds(adList, currentIndex);
        }
    };

    /**
     * A failing source posts a message, so the next attempt begins from currentIndex rather than
     * inside that source's callback. Each show sets its own, so a failure from an older show's
     * waterfall is dropped.
     */
    public SDKItemLoadListener itemLoadListener;

    /**
     * 设置宽高比
     * @param value double
     */
    public void setWHScale(double value) {
        widthScale = value;
    }

    /**
     * banner广告调用
     * @param activity Activity
     * @param advertId String 标识
     * @param viewGroup ViewGroup
     * @param listener OSETListener
     */
    public void show(Activity activity, String advertId, ViewGroup viewGroup, OSETListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.container = viewGroup;
        this.advertId = advertId;
        this.fallbackSent = false;
        indexHistory.clear();
        currentIndex = 0;
        // With sorting on, the show starts at the index saved for this slot id; cycleCount takes
        // the same value so the loop in loadAds still reaches every entry once.
        if(OSETLoadCommon.isSort){
            currentIndex = AdTrackUtil.getSortIndex(activity, advertId);
            cycleCount = currentIndex;
        }
        // Each show numbers its request, so the answer to an older one, or a failure from its
        // waterfall, which arrives after a newer show has taken over the shared state, is dropped,
        // as is a step that the older show has already posted.
        final int showNumber = ++showCount;
        handler.removeMessages(1);
        // A new listener for each show captures that show's showNumber.
        itemLoadListener = new SDKItemLoadListener() {
            @Override
            public void onerror() {
                if (showNumber == showCount) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onLoad(String source) {}
        };

        LogUtil2.log("httpresponse", "调用banner广告:" + advertId);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", SdkGlobals.appKey);
        map.put("advertId", advertId);
        AdTrackUtil.post(activity, "https://api.sdk-host.example/ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (showNumber != showCount) {
                    return;
                }
                // Listener callbacks are moved onto the UI thread with runOnUiThread, because they
                // start in the HTTP callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETBanner.this.listener.onError("S70001", "网络请求失败");
                    }
                });
                LogUtil2.log("httpresponse", "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A stale reply is closed and dropped before it can overwrite adList, requestId or
                // fullPadding.
                if (showNumber != showCount) {
                    response.close();
                    return;
                }
                try {
                    // 使用成员变量存储响应内容
                    responseJson = response.body().string();
                    response.close();
                    LogUtil2.log("httpresponse", responseJson);

                    JSONObject jsonObject = new JSONObject(responseJson);
                    int code = jsonObject.optInt("code");
                    final String message = jsonObject.optString("message");
                    // Only code 1 counts as success; any other code goes to the listener as "S"
                    // followed by the server code, with the server's message.
                    if (code == 1) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        adList = data;
                        requestId = jsonObject.optString("requestId");
                        fullPadding = jsonObject.optInt("full_padding"); // 1=开启兜底广告
                        AdTrackUtil.trackEvent("http://track.sdk-host.example/track/event/request_all", activity, requestId, OSETBanner.this.advertId, 1, "");
                        // A successful reply with no sources ends here with the server's code, not
                        // S70002, and never reaches loadAds, so loadAds always gets a non-empty
                        // list and its modulo never divides by zero.
                        if (data == null || data.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OSETBanner.this.listener.onError(ErrorCodeBuilder.newBuilder("S").append(code).toString(), message);
                                }
                            });
                        } else {
                            // Hands off to the handler so loadAds runs there rather than inside
                            // the HTTP callback.
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OSETBanner.this.listener.onError(ErrorCodeBuilder.newBuilder("S").append(code).toString(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported as S71000.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETBanner.this.listener.onError("S71000", "解析失败");
                        }
                    });
                } catch (IOException e) {
                    // A body cut off mid-read is a failed request.
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * 加载广告
     * @param data
     * @param startIndex
     */
    public final void loadAds(JSONArray data, int startIndex) {
        int dataLength = data.length();
        // Example: with 3 sources and a saved offset of 2, both cycleCount and startIndex are 2,
        // so the attempts are 2, 3 and 4, which map to entries 2, 0 and 1, and each entry is tried
        // once.
        int totalAttempts = dataLength + cycleCount;  // 最大尝试次数

        for (int attempt = startIndex; attempt < totalAttempts; attempt++) {
            int index = attempt % dataLength;  // 确保 index 始终在有效范围内
            JSONObject adObject = data.optJSONObject(index);
            // currentIndex is set before the dispatch, so a failure posted by this source resumes
            // at the next entry rather than retrying this one.
            currentIndex = attempt + 1;  // 提前加 1

            if(OSETLoadCommon.isSort){
                // Saves the next entry as a list index for the next show; after entry 2 of 3 it
                // saves (3)%3 = 0.
                AdTrackUtil.saveSortIndex(activity, advertId, currentIndex % dataLength);
            }

            // An entry with an unknown agency, an empty key, or a disabled SDK flag falls through
            // to the next attempt.
            String advertisingAgency = adObject.optString("advertisingAgency");
            String key = adObject.optString("key");
            adObject.optString("token");

            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadGDT) {
                        if (gdtLoader == null) {
                            gdtLoader = new GdtAdLoader();
                        }
                        gdtLoader.loadBanner(activity, advertId, requestId, container, key, listener, itemLoadListener);
                        return;
                    }
                    break;

                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadCSJ) {
                        if (csjLoader == null) {
                            csjLoader = new CsjAdLoader();
                        }
                        csjLoader.init(activity);
                        // The container width in pixels is converted to dp, and the height is that
                        // width times widthScale, cut down to an int; for example, 360 dp at 0.15
                        // gives 54.
                        int expressWidth = AdTrackUtil.px2dp(activity, container.getWidth());
                        AdTrackUtil.trackEvent("http://track.sdk-host.example/track/event/request", activity, requestId, advertId, 1, "chuanshanjia");
                        TTAdSdk.getAdManager().createAdNative(activity)
                                .loadBannerExpressAd(new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                                .setAdCount(1).setExpressViewAcceptedSize(expressWidth, (int) (expressWidth * widthScale)).setImageAcceptedSize(640, 320)
                                .build(), new BannerExpressListener(csjLoader, activity, requestId, advertId, listener, itemLoadListener, container));
                        // Returning leaves a single source pending; its listener decides whether
                        // the waterfall goes on.
                        return;
                    }
                    break;

                case "xuefei":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadXF) {
                        if (xfLoader == null) {
                            xfLoader = new IflytekAdLoader();
                        }
                        xfLoader.loadBanner(activity, advertId, requestId, key, container, listener, itemLoadListener);
                        return;
                    }
                    break;
                case "opendsp":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadDSP) {
                        showOdBanner(key, "opendsp");
                        return;
                    }
                    break;
            }
        }
        // Example: if the fallback also fails, its listener posts message 1, loadAds starts at
        // currentIndex equal to totalAttempts so the loop is skipped, and because fallbackSent is
        // true the error callback runs.
        if (fullPadding == 1 && !fallbackSent) {
            fallbackSent = true;
            showOdBanner("YOUR_FALLBACK_POS_ID", "fp");
            return;
        }
        // 如果没有广告可以加载，则触发错误回调
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    /**
     * 开放平台兜底banner广告
     * @param posId String
     * @param trackSource String
     */
    public final void showOdBanner(String posId, String trackSource) {
        if (odLoader == null) {
            odLoader = new FallbackAdHolder();
        }
        // The holder tagged with trackSource supplies the channel tag that is reported with the
        // request.
        FallbackAdHolder holder = odLoader.withAdSource(trackSource);
        AdTrackUtil.trackEvent("http://track.sdk-host.example/track/event/request", activity, requestId, advertId, 1, holder.channelTag);
        // The fallback uses the same container and itemLoadListener as the list sources, so a
        // failure re-enters loadAds.
        ODBannerView.getInstance().showBanner(activity, container, posId,
                new OdBannerCallback(holder, activity, requestId, advertId, listener, itemLoadListener));
    }

    /**
     * 释放对象
     */
    public void destory(){
        try {
            // 讯飞SDK不存在时跳过
            Class.forName("com.iflytek.voiceads.IFLYAdSDK");
            if(xfLoader.bannerAd != null) {
                xfLoader.bannerAd.destroy();
                xfLoader.bannerAd = null;
            }
        }catch (Exception e){

        }

        // The GDT banner view is destroyed before the loader reference is dropped below.
        if(gdtLoader != null && gdtLoader.bannerView != null){
            gdtLoader.bannerView.destroy();
        }

        csjLoader = null;
        gdtLoader = null;
        xfLoader = null;
        odLoader = null;
        // Clearing instance makes the next getInstance build a fresh object, which resets every
        // field, including cycleCount and showCount.
        instance = null;
    }
}
