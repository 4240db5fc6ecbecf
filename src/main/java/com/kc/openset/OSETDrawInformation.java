/*
 * Loads draw-style feed ads for an ad-slot id through the same waterfall as the banner. show
 * fetches the ordered source list, and on success posts message 1; the handler then calls loadAds,
 * which sends the first enabled source to the GDT, chuanshanjia or kuaishou loader with the
 * requested count and size, then returns. A failing loader calls itemLoadListener, which posts
 * message 1 so loadAds resumes at currentIndex, and an exhausted list ends in S70002. Because
 * getInstance returns a new object on every call, each caller owns its waterfall state.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.ad.CsjAdLoader;
import com.kc.openset.ad.DrawFeedAdHandler;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.ad.GdtAdLoader;
import com.kc.openset.ad.DrawAdLoader;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.OSETLoadCommon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETDrawInformation {
    public GdtAdLoader gdtLoader;
    public CsjAdLoader csjLoader;
    public KsAdLoader ksLoader;

    public Activity activity;
    public OSETDrawInformationListener listener;
    public JSONArray adList;
    public String requestId;
    public String advertId;
    /**
     * adNum, width and height are kept from show so every retry in loadAds requests the same count
     * and pixel size.
     */
    public int adNum;
    public int width;
    public int height;

    /**
     * As in the banner, currentIndex is the next attempt number and cycleCount is the saved start
     * offset that widens the loop bound.
     */
    public int currentIndex = 0;
    public int cycleCount = 0;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null listener means show has not run on this object yet, so the message is
            // ignored.
            if( listener == null) {
                return;
            }
            if (activity == null || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && activity.isDestroyed()) || activity.isFinishing()) {
                listener.onError("S70070", "activity已经被关闭");
                return;
            }
            loadAds(adList, currentIndex);
        }
    };

    /**
     * This one listener is shared by every source of this object; each failure posts a step that
     * continues from currentIndex.
     */
    public SDKItemLoadListener itemLoadListener = new SDKItemLoadListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onLoad(String s) {

        }
    };

    /**
     * Unlike the other entry points, each call returns a new object rather than a shared one.
     */
    public static OSETDrawInformation getInstance() {
        return new OSETDrawInformation();
    }

    /**
     * 信息流
     * @param activity Activity
     * @param advertId String 标识
     * @param AdNum int  广告数量
     * @param width int 宽
     * @param height  int 高
     * @param listener OSETDrawInformationListener
     */
    public void show(Activity activity,String advertId, int AdNum, int width, int height,OSETDrawInformationListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.advertId = advertId;
        this.adNum = AdNum;
        this.width = width;
        this.height = height;
        currentIndex = 0;
        // With sorting on, the show starts at the index saved for this slot id, and cycleCount
        // matches it so every entry is still tried once.
        if(OSETLoadCommon.isSort){
            currentIndex = AdTrackUtil.getSortIndex(activity, advertId);
            cycleCount = currentIndex;
        }


        Map<String, Object> map = new HashMap<>();
        map.put("appKey", SdkGlobals.appKey);
        map.put("advertId", advertId);
        AdTrackUtil.post(activity, "https://api.sdk-host.example/ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S70001","网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the try; a body cut off mid-read is a failed request.
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // The response is closed only after its body has been read in full.
                response.close();
                LogUtil2.log("httpresponse",body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final int code = jsonObject.optInt("code");
                    final String message = jsonObject.optString("message");
                    if (code == 1) {
                        // getJSONArray throws when data is missing, so a success reply with no
                        // data key is reported as S71000 rather than by the empty-list branch.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        adList = jsonArray;
                        requestId = jsonObject.optString("requestId");
                        AdTrackUtil.trackEvent("http://track.sdk-host.example/track/event/request_all", activity, requestId, OSETDrawInformation.this.advertId, 6, "");
                        // An empty source list is reported with the server's code, and loadAds,
                        // whose modulo needs a non-zero length, is never called.
                        if(jsonArray==null||jsonArray.length()==0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(ErrorCodeBuilder.newBuilder("S").append(code).toString(), message);
                                }
                            });
                        }else{
                            // Hands off to the handler so loadAds runs there rather than inside
                            // the HTTP callback.
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any code other than 1 goes to the listener as "S" followed by
                                // the server code.
                                listener.onError(ErrorCodeBuilder.newBuilder("S").append(code).toString(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("S71000","解析失败");
                        }
                    });
                }
            }
        });
    }

    public final void loadAds(JSONArray data, int startIndex) {
        int dataLength = data.length();

        // Example: with 4 sources and a saved offset of 1, the attempts run from 1 to 4, which map
        // to entries 1, 2, 3 and 0.
        for (int attempt = startIndex; attempt < dataLength + cycleCount; attempt++) {
            int index = attempt % dataLength;
            JSONObject adObject = data.optJSONObject(index);
            // Set before the dispatch, so a failure posted by this source resumes at the next
            // entry.
            currentIndex = attempt + 1;

            if(OSETLoadCommon.isSort){
                // Saves the entry after this one as the next show's start; after entry 3 of 4 it
                // saves 0.
                AdTrackUtil.saveSortIndex(activity, this.advertId, currentIndex % dataLength);
            }

            String advertisingAgency = adObject.optString("advertisingAgency");
            String key = adObject.optString("key");
            // The token is used only by the kuaishou branch, where it is passed to the loader.
            String token = adObject.optString("token");

            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadGDT) {
                        if (gdtLoader == null) {
                            gdtLoader = new GdtAdLoader();
                        }
                        gdtLoader.loadDrawAd(activity, key, requestId, advertId, adNum, listener, itemLoadListener);
                        return;
                    }
                    break;

                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadCSJ) {
                        if (csjLoader == null) {
                            csjLoader = new CsjAdLoader();
                        }
                        csjLoader.init(activity);
                        AdTrackUtil.trackEvent("http://track.sdk-host.example/track/event/request", activity, requestId, advertId, 6, "chuanshanjia");
                        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                        // 广告数量限定在 1 到 3 之间
                        int adCount = adNum >= 1 ? adNum > 3 ? 3 : adNum : 1;
                        adNative.loadExpressDrawFeedAd(new AdSlot.Builder().setCodeId(key)
                                .setExpressViewAcceptedSize(AdTrackUtil.px2dp(activity, width), AdTrackUtil.px2dp(activity, height))
                                .setAdCount(adCount).build(), new DrawFeedAdHandler(csjLoader, activity, requestId, advertId, listener, itemLoadListener));
                        return;
                    }
                    break;

                case "kuaishou":
                    if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadKS) {
                        if (ksLoader == null) {
                            ksLoader = new KsAdLoader();
                        }
                        // The entry's token is stored on the loader before the SDK is initialised
                        // with the global kuaishou app id and name.
                        ksLoader.appId = token;
                        ksLoader.initSdk(activity, SdkGlobals.ksAppId, SdkGlobals.ksAppName);
                        AdTrackUtil.trackEvent("http://track.sdk-host.example/track/event/request", activity, requestId, advertId, 6, "kuaishou");
                        // The key must be numeric; Long.valueOf throws NumberFormatException on
                        // anything else.
                        KsScene scene = new KsScene.Builder(Long.valueOf(key)).adNum(adNum).build();
                        // Returning leaves one source pending, and DrawAdLoader reports its
                        // failure through itemLoadListener.
                        KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawAdLoader(ksLoader, activity, requestId, advertId, listener, itemLoadListener));
                        return;
                    }
                    break;
            }
        }
        // 如果没有广告可以加载，则触发错误回调
        listener.onError("S70002", "未能匹配到合适的广告");
    }
}
