/*
 * Loads feed express ads for an ad slot by walking a server-sent list of ad sources. show() resets
 * the walk, caps the ad count and posts the sequence request. The request's callback stores the
 * list and posts message 1, or sets errorCode and errorMessage and posts message 2. The handler
 * turns message 1 into loadSequence(), which starts the first eligible source and stops. A source
 * failure through itemLoadListener.onerror() posts message 1 again, so the walk resumes at the
 * next entry. destory() releases the express views and clears state, so messages that arrive later
 * are ignored.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.ad.FallbackAdHolder;
import com.kc.openset.ad.BaiduAdLoader;
import com.kc.openset.ad.CsjAdLoader;
import com.kc.openset.ad.CsjNativeCallback;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.ad.GdtAdLoader;
import com.kc.openset.ad.KsFeedCallback;
import com.kc.openset.ad.OdInformationCallback;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.OSETLoadCommon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.od.information.ODInformation;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETInformation {
  /**
   * destory() leaves this set, so getInstance() keeps returning the same object, and show() resets
   * its state.
   */
  public static OSETInformation instance = null;
  public Activity activity;
  public String positionId;
  /**
   * Request id from the sequence reply; it is passed to every source and every tracking call.
   */
  public String requestId;
  public OSETInformationListener informationListener;
  public String responseJson;
  public JSONArray dataArray;
  /**
   * Width and height are in dp: the chuanshanjia branch converts them to pixels, and the kuaishou
   * branch skips a zero width.
   */
  public int width;
  public int height;
  /**
   * At most 10, as set by show().
   */
  public int adCount;
  public GdtAdLoader gdtAdLoader;
  public CsjAdLoader csjAdLoader;
  public KsAdLoader ksAdLoader;
  public BaiduAdLoader baiduAdLoader;
  public int currentIndex = 0;
  /**
   * Only the value 1 allows the single fixed-token fallback when no entry can be started.
   */
  public int fullPadding;
  public boolean fallbackTried;
  public FallbackAdHolder fallbackAdHolder;
  public int startIndex = 0;
  /**
   * Written on the HTTP callback thread before message 2 is posted, and read by the handler when
   * it reports the error.
   */
  public int errorCode;
  public String errorMessage;
  /**
   * Volatile so that a read on the HTTP callback thread sees the number of the latest show.
   */
  public volatile int showCount;

  /**
   * Handler() binds messageHandler to the Looper of the thread that builds this object, so the
   * first getInstance() must run on a thread with a Looper.
   */
  public static OSETInformation getInstance() {
    if (instance == null) {
      instance = new OSETInformation();
    }
    return instance;
  }

  public synchronized void show(Activity mActivity, int mWidth, int mHeight, String advertId, int count,
                                OSETInformationListener listener) {
    activity = mActivity;
    informationListener = listener;
    width = mWidth;
    height = mHeight;
    positionId = advertId;
    fallbackTried = false;
    currentIndex = 0;
    if (OSETLoadCommon.isSort) {
      currentIndex = AdTrackUtil.getSortIndex(activity, advertId);
    }
    // The walk ends one list length after its start, so a sorted start wraps to the entries
    // before it.
    startIndex = currentIndex;
    // Each show numbers its request, so the answer to an older one, or a failure from its
    // waterfall, which arrives after a newer show has taken over the shared state, is dropped, as
    // is a step that the older show has already posted.
    final int showNumber = ++showCount;
    // Clearing every message, not only message 1, also drops an error report that an earlier show
    // has queued.
    messageHandler.removeCallbacksAndMessages(null);
    itemLoadListener = new SDKItemLoadListener() {
      @Override
      public void onLoad(String s) {

      }

      @Override
      public void onerror() {
        if (showNumber == showCount) {
          messageHandler.sendEmptyMessage(1);
        }
      }
    };
    // Example: a count of 15 becomes 10, and a count of 4 stays 4.
    adCount = count > 10 ? 10 : count;
    LogUtil2.d("httpresponse", "调用信息流广告:" + advertId);
    Map<String, Object> map = new HashMap<>();
    map.put("appKey", SdkGlobals.appKey);
    map.put("advertId", advertId);
    AdTrackUtil.postRequest(mActivity, "https://api.example/ad/sdk/sequence", map, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // A stale show's network failure is dropped, so it cannot overwrite the newer show's error
        // fields.
        if (showNumber != showCount) {
          return;
        }
        errorCode = 70001;
        errorMessage = "网络请求失败";
        messageHandler.sendEmptyMessage(2);
        LogUtil2.d("httpresponse", "网络错误:" + e.getMessage());
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (showNumber != showCount) {
          // The stale reply is closed unread so that its connection is released.
          response.close();
          return;
        }
        try {
          responseJson = response.body().string();
          response.close();
          LogUtil2.d("httpresponse", responseJson);
          JSONObject jsonObject = new JSONObject(responseJson);
          errorCode = jsonObject.optInt("code");
          errorMessage = jsonObject.optString("message");
          // Only code 1 counts as success; any other code is reported with the server's code and
          // message.
          if (errorCode == 1) {
            dataArray = jsonObject.getJSONArray("data");
            requestId = jsonObject.optString("requestId");// 全局的reqId
            fullPadding = jsonObject.optInt("full_padding");
            AdTrackUtil.trackEvent("http://track.example/track/event/request_all", mActivity, requestId,
                positionId, 5, "");
            // An empty list is reported through message 2 while errorCode still holds 1.
            if (dataArray == null || dataArray.length() == 0) {
              messageHandler.sendEmptyMessage(2);
            } else {
              // Message 1 starts the walk at the currentIndex set in show().
              messageHandler.sendEmptyMessage(1);
            }
          } else {
            messageHandler.sendEmptyMessage(2);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          // Malformed JSON is reported with code 71000.
          errorCode = 71000;
          errorMessage = "解析失败";
          messageHandler.sendEmptyMessage(2);
        } catch (IOException e) {
          // A body cut off mid-read is a failed request.
          onFailure(call, e);
        }
      }
    });
  }

  public Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Messages are dropped after destory(), which clears the listener; a retry is dropped while
      // no list has arrived, but an error is still reported.
      if (informationListener == null || (msg.what == 1 && dataArray == null)) {
        return;
      }
      // isDestroyed() exists only from API 17, so older devices rely on isFinishing() alone.
      if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
          && activity.isDestroyed()) || activity.isFinishing()) {
        informationListener.onError("S70070", "activity已经被关闭");
        return;
      }

      switch (msg.what) {
        case 1:
          loadSequence(dataArray, currentIndex);
          break;
        case 2:
          // Reports errorCode prefixed with S, for example code 70001 after a network failure.
          informationListener.onError(ErrorCodeBuilder.begin("S").append(errorCode).toString(), errorMessage);
          break;
      }
    }
  };

  public final void loadSequence(JSONArray dataArray, int index) {
    // There is nothing to walk before a list has arrived or after destory().
    if (dataArray == null) {
      return;
    }
    int dataCount = dataArray.length();
    boolean isBreak = false;
    // Same walk as for full-screen video: with 3 entries and startIndex 1, i runs 1, 2, 3 and
    // reads entries 1, 2, 0.
    for (int i = index; i < startIndex + dataCount; i++) {
      JSONObject data = dataArray.optJSONObject(i % dataCount);
      // Advanced before the source starts, so a failure resumes after this entry.
      currentIndex = i + 1;
      if (OSETLoadCommon.isSort) {
        // Saved modulo the length, so the next sorted show starts after the last entry tried.
        AdTrackUtil.saveSortIndex(activity, positionId, currentIndex % dataCount);
      }
      String advertisingAgency = data.optString("advertisingAgency");
      String key = data.optString("key");
      String appId = data.optString("token");

      switch (advertisingAgency) {
        case "kuaishou":
          // An entry is skipped when its key is empty or its source is switched off globally.
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadKS) {
            isBreak = true;
            Activity act = activity;
            String reqId = requestId;
            String advertId = positionId;
            int mWidth = width;
            int mHeight = height;
            int mAdCount = adCount;
            OSETInformationListener listener = informationListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            if (ksAdLoader == null) {
              ksAdLoader = new KsAdLoader();
            }
            ksAdLoader.appId = appId;
            ksAdLoader.initSdk(act, SdkGlobals.ksAppId, SdkGlobals.ksAppName);
            AdTrackUtil.trackEvent("http://track.example/track/event/request", act, reqId, advertId, 5,
                "kuaishou");
            // Long.valueOf requires a numeric key and throws NumberFormatException for any other
            // key.
            KsScene.Builder builder = new KsScene.Builder(Long.valueOf(key));
            // A zero width leaves the width unset on the builder; height and the ad number are
            // always set.
            if (mWidth != 0) {
              builder.width(mWidth);
            }
            builder.height(mHeight);
            KsScene scene = builder.adNum(mAdCount).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene,
                new KsFeedCallback(ksAdLoader, act, reqId, advertId, listener, loadListener));
          }
          break;
        case "guangdiantong":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadGDT) {
            isBreak = true;
            if (gdtAdLoader == null) {
              gdtAdLoader = new GdtAdLoader();
            }
            // The entry's key goes to loadGdt, which reads every other argument directly from the
            // fields.
            loadGdt(key);
          }
          break;
        case "chuanshanjia":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadCSJ) {
            isBreak = true;
            if (csjAdLoader == null) {
              csjAdLoader = new CsjAdLoader();
            }
            Activity act = activity;
            String reqId = requestId;
            String advertId = positionId;
            int mWidth = width;
            int mHeight = height;
            int mAdCount = adCount;
            OSETInformationListener listener = informationListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            csjAdLoader.init(act);
            // at most 3 ads per request
            int csjAdCount = mAdCount <= 3 ? mAdCount : 3;
            // The express width and height are the dp sizes converted to pixels.
            AdSlot slot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(AdTrackUtil.dp2px(act, (float) mWidth),
                    AdTrackUtil.dp2px(act, (float) mHeight))
                .setImageAcceptedSize(640, 320).setAdCount(csjAdCount).build();
            AdTrackUtil.trackEvent("http://track.example/track/event/request", act, reqId, advertId, 5,
                "chuanshanjia");
            TTAdSdk.getAdManager().createAdNative(act).loadNativeExpressAd(slot,
                new CsjNativeCallback(csjAdLoader, act, reqId, advertId, listener, loadListener));
          }
          break;

        case "baidu":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadBD) {
            isBreak = true;
            Activity act = activity;
            String reqId = requestId;
            String advertId = positionId;
            OSETInformationListener listener = informationListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            //百度
            if (baiduAdLoader == null) {
              baiduAdLoader = new BaiduAdLoader();
            }
            // Baidu takes the slot id before the request id, the reverse of the order used in the
            // other calls here.
            baiduAdLoader.loadFeedAd(act, advertId, reqId, key, listener, loadListener);
          }
          break;
        case "opendsp":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadDSP) {
            isBreak = true;
            // Opendsp entries use the same fallback loader as the final fallback, with the entry's
            // key as the token.
            loadFallback(key, "opendsp");
          }
          break;
      }
      if (isBreak) {
        break;
      }
    }
    if (!isBreak) {
      // The fixed-token fallback is tried at most once per show; after that the listener gets
      // S70002.
      if (fullPadding == 1 && !fallbackTried) {
        fallbackTried = true;
        loadFallback("G9N2A8YMEJCVHPGC", "fp");
        return;
      }
      informationListener.onError("S70002", "未能匹配到合适的广告");
    }
  }

  /**
   * Used by the walk once gdtAdLoader exists; appId here is the entry's key.
   */
  public final void loadGdt(String appId) {
    gdtAdLoader.loadInformation(activity, positionId, requestId, width, height, adCount, appId,
        informationListener, itemLoadListener);
  }

  /**
   * Requests ads from the fallback source with the stored width, the token and adCount; height is
   * not passed. The holder from withAdSource(advertisingAgency) supplies the channelTag used for
   * tracking and goes to the callback.
   */
  public final void loadFallback(String token, String advertisingAgency) {
    if (fallbackAdHolder == null) {
      fallbackAdHolder = new FallbackAdHolder();
    }
    FallbackAdHolder holder = fallbackAdHolder.withAdSource(advertisingAgency);
    Activity act = activity;
    String reqId = requestId;
    String advertId = positionId;
    int mWidth = width;
    int mAdCount = adCount;
    OSETInformationListener listener = informationListener;
    SDKItemLoadListener loadListener = itemLoadListener;
    AdTrackUtil.trackEvent("http://track.example/track/event/request", act, reqId, advertId, 5,
        holder.channelTag);
    ODInformation.getInstance().showInformation(act, mWidth, token, mAdCount,
        new OdInformationCallback(holder, act, reqId, advertId, listener, loadListener));
  }

  /**
   * Each show sets its own, so a failure from an older show's waterfall is dropped.
   */
  public SDKItemLoadListener itemLoadListener;

  /**
   * Every GDT and CSJ express view is destroyed and its list is emptied, and pending messages are
   * removed. With the listener nulled, the handler drops any message that a late reply or source
   * failure posts, even though such a reply can set dataArray again.
   */
  public void destory() {
    if (gdtAdLoader != null) {
      List<NativeExpressADView> views = gdtAdLoader.nativeViews;
      for (NativeExpressADView nativeExpressADView : views) {
        nativeExpressADView.destroy();
      }
      views.clear();
    }

    if (csjAdLoader != null) {
      List<TTNativeExpressAd> nativeExpressAds = csjAdLoader.nativeAds;
      for (TTNativeExpressAd nativeExpressAd : nativeExpressAds) {
        nativeExpressAd.destroy();
      }
      nativeExpressAds.clear();
    }
    messageHandler.removeCallbacksAndMessages(null);
    activity = null;
    fallbackAdHolder = null;
    informationListener = null;
    dataArray = null;
  }

}
