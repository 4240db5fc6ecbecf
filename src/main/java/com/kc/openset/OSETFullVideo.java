/*
 * Loads one full-screen video ad for an ad slot by walking a server-sent list of ad sources, then
 * shows it on request. load() resets the walk and posts the sequence request. Each message to
 * messageHandler then runs loadSequence(), which starts the first eligible source from
 * currentIndex and stops. A failure reported through itemLoadListener.onerror() posts another
 * message, so the walk resumes at the next entry. A success hands a name to
 * itemLoadListener.onLoad(), which stores it in playState; showAd() matches that name to pick the
 * loaded ad and then clears it.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.callback.AdRequestCallback;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.ad.FallbackAdHolder;
import com.kc.openset.ad.BaiduAdLoader;
import com.kc.openset.ad.SigmobAdLoader;
import com.kc.openset.ad.CsjAdLoader;
import com.kc.openset.ad.KsFullVideoCallback;
import com.kc.openset.ad.CsjFullVideoCallback;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.ad.GdtAdLoader;
import com.kc.openset.ad.FallbackVideoCallback;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.OSETLoadCommon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.od.reward.ODFullScreenVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OSETFullVideo {
  /**
   * Lazily built by getInstance() and cleared by destory(), so the first getInstance() after a
   * destory() returns a new object with fresh state.
   */
  public static OSETFullVideo instance = null;
  public Activity activity;
  public OSETVideoListener videoListener;
  public String positionId;
  public String advertId;
  public KsAdLoader ksAdLoader;
  public CsjAdLoader csjAdLoader;
  public GdtAdLoader gdtAdLoader;
  public SigmobAdLoader sigmobAdLoader;
  public BaiduAdLoader baiduAdLoader;
  public JSONArray dataArray;
  public List<Integer> sequenceIndexes = new ArrayList<>();
  /**
   * Position of the next list entry to try; it can run past the list length because entries are
   * read modulo that length.
   */
  public int currentIndex = 0;
  /**
   * Value of currentIndex when the walk began; the walk stops before startIndex plus the list
   * length.
   */
  public int startIndex = 0;
  public String responseJson;
  /**
   * Only the value 1 allows the single fallback request made when no list entry can be started.
   */
  public int fallbackMode;
  /**
   * Set once the fallback has been requested, so a later failure reports an error instead of
   * requesting it again; load() resets it.
   */
  public boolean fallbackTried;
  public FallbackAdHolder fallbackAdHolder;
  /**
   * Empty while nothing is ready to show, a source name after a success, or "destory" once
   * destory() has run; that last value blocks both onLoad and showAd.
   */
  public String playState = "";
  /**
   * Volatile so that a read on any thread sees the number of the latest load.
   */
  public volatile int loadCount;

  /**
   * Handler() binds messageHandler to the Looper of the thread that builds this object, so the
   * first getInstance() must run on a thread that has a Looper, and the walk then runs on that
   * thread.
   */
  public static OSETFullVideo getInstance() {
    if (instance == null) {
      instance = new OSETFullVideo();
    }
    return instance;
  }

  public void load(final Activity mActivity, String advertId,
      OSETVideoListener OSETVideoListener) {
    videoListener = OSETVideoListener;
    activity = mActivity;
    this.advertId = advertId;
    sequenceIndexes.clear();
    fallbackTried = false;
    // Without sorting, every load starts at the first entry; with sorting, it starts where the
    // previous walk for this advertId stopped.
    currentIndex = 0;
    if (OSETLoadCommon.isSort) {
      currentIndex = AdTrackUtil.getSortIndex(mActivity, advertId);
    }
    // The walk ends one list length after its start, so a sorted start wraps to the entries
    // before it.
    startIndex = currentIndex;
    // Each load numbers its request (AdRequestCallback keeps the number), so the answer to an
    // older one, or a callback from its sources, which arrives after a newer load has taken over
    // the shared state, is dropped, as is a step that the older load has already posted.
    final int loadNumber = ++loadCount;
    messageHandler.removeMessages(1);
    itemLoadListener = new SDKItemLoadListener() {
      @Override
      public void onLoad(String s) {
        if ("destory".equals(playState) || loadNumber != loadCount) {
          return;
        }
        // showAd() later matches this value against the source names in its switch.
        playState = s;
      }

      @Override
      public void onerror() {
        if (loadNumber == loadCount) {
          // Message 1 makes the handler resume the walk at currentIndex, which is one past the
          // entry that just failed.
          messageHandler.sendEmptyMessage(1);
        }
      }
    };

    LogUtil2.d("httpresponse", "调用全屏视频广告:" + advertId);
    Map<String, Object> map = new HashMap<>();
    map.put("appKey", SdkGlobals.appKey);
    map.put("advertId", advertId);
    AdTrackUtil.postRequest(mActivity, "https://api.example/ad/sdk/sequence", map,
        new AdRequestCallback(this, mActivity, OSETVideoListener));
  }

  // any message continues loading with the next source of the sequence
  public Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // There is nothing to report to until load() has set a listener.
      if (videoListener == null) {
        return;
      }
      // isDestroyed() exists only from API 17, so older devices rely on isFinishing() alone; a
      // closed activity ends the walk with error S70070.
      if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
          && activity.isDestroyed()) || activity.isFinishing()) {
        videoListener.onError("S70070", "activity已经被关闭");
        return;
      }

      loadSequence(dataArray, currentIndex);
    }
  };

  /**
   * Starts at most one source and returns; that source answers later through itemLoadListener,
   * whose onerror() brings the walk back here.
   */
  public final void loadSequence(JSONArray dataArray, int index) {
    int dataCount = dataArray.length();

    boolean isBreak = false;
    // Example with 4 entries and startIndex 2: i runs 2, 3, 4, 5 and reads entries 2, 3, 0, 1. A
    // retry that enters with index 4 reads only entries 0 and 1.
    for (int i = index; i < startIndex + dataCount; i++) {
      JSONObject data = dataArray.optJSONObject(i % dataCount);
      // Advanced before the source starts, so a failure resumes after this entry instead of
      // retrying it.
      currentIndex = i + 1;
      if (OSETLoadCommon.isSort) {
        // Saved modulo the length. With 4 entries, leaving after i = 3 stores 0, so the next
        // sorted load starts at the first entry.
        AdTrackUtil.saveSortIndex(activity, advertId, currentIndex % dataCount);
      }
      String advertisingAgency = data.optString("advertisingAgency");
      String key = data.optString("key");
      String appId = data.optString("token");
      switch (advertisingAgency) {
        case "guangdiantong":
          // An entry is skipped when its key is empty or its source is switched off globally, and
          // the loop moves on to the next entry.
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadGDT) {
            isBreak = true;
            // The fields are copied to locals before the call, and every source gets positionId as
            // its request id.
            Activity act = activity;
            String reqId = positionId;
            OSETVideoListener listener = videoListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            if (gdtAdLoader == null) {
              gdtAdLoader = new GdtAdLoader();
            }
            gdtAdLoader.loadFullScreenVideo(act, reqId, key, advertId, listener, loadListener);
          }
          break;
        case "chuanshanjia":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadCSJ) {
            isBreak = true;
            Activity act = activity;
            String reqId = positionId;
            OSETVideoListener listener = videoListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            if (csjAdLoader == null) {
              csjAdLoader = new CsjAdLoader();
            }
            csjAdLoader.init(act);
            AdTrackUtil.trackEvent("http://track.example/track/event/request", act, reqId, advertId, 3,
                "chuanshanjia");
            // The express width is the screen width converted from pixels to dp.
            AdSlot slot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(AdTrackUtil.px2dp(act, SdkGlobals.screenWidth), 0.0F)
                .setOrientation(1).build();
            TTAdSdk.getAdManager().createAdNative(act).loadFullScreenVideoAd(slot,
                new CsjFullVideoCallback(csjAdLoader, act, reqId, advertId, listener, loadListener));
          }
          break;
        case "kuaishou":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadKS) {
            isBreak = true;
            Activity act = activity;
            String reqId = positionId;
            OSETVideoListener listener = videoListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            if (ksAdLoader == null) {
              ksAdLoader = new KsAdLoader();
            }
            // The entry's token goes to this loader as its appId.
            ksAdLoader.appId = appId;
            ksAdLoader.initSdk(act, SdkGlobals.ksAppId, SdkGlobals.ksAppName);
            // Long.valueOf requires a numeric key and throws NumberFormatException for any other
            // key.
            KsScene scene = new KsScene.Builder(Long.valueOf(key)).build();
            AdTrackUtil.trackEvent("http://track.example/track/event/request", act, reqId, advertId, 3,
                "kuaishou");
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene,
                new KsFullVideoCallback(ksAdLoader, act, reqId, advertId, listener, loadListener));
          }
          break;
        case "sigmob":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadSIG) {
            isBreak = true;
            Activity act = activity;
            String reqId = positionId;
            OSETVideoListener listener = videoListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            if (sigmobAdLoader == null) {
              sigmobAdLoader = new SigmobAdLoader();
            }
            sigmobAdLoader.loadInterstitial(act, reqId, key, advertId, listener, loadListener);
          }
          break;
        case "baidu":
          if (!TextUtils.isEmpty(key) && OSETLoadCommon.isLoadBD) {
            isBreak = true;
            Activity act = activity;
            String reqId = positionId;
            OSETVideoListener listener = videoListener;
            SDKItemLoadListener loadListener = itemLoadListener;
            if (baiduAdLoader == null) {
              baiduAdLoader = new BaiduAdLoader();
            }
            baiduAdLoader.loadFullScreenVideoAd(act, reqId, key, advertId, listener, loadListener);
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
      // Reached when no entry could be started, including when the list is empty. The fixed-token
      // fallback is tried at most once per load; after that the listener gets S70002.
      if (fallbackMode == 1 && !fallbackTried) {
        fallbackTried = true;
        loadFallback("LVJYAULFSOQAQQNM", "fp");
        return;
      }
      videoListener.onError("S70002", "未能匹配到合适的广告");
    }
  }



  /**
   * Each load sets its own, so a source of an older load neither sets playState nor continues
   * the newer load's walk.
   */
  public SDKItemLoadListener itemLoadListener;


  /**
   * Shows the ad named by playState. If that source's ad object is missing, nothing is shown, but
   * playState is still cleared.
   */
  public void showAd(Activity activity) {
    if ("destory".equals(playState)) {
      LogUtil2.e("showRewardError", "该广告对象已经销毁");
      return;
    }
    // An empty playState means there has been no success since the last load or the last show.
    if (!"".equals(playState)) {
      switch (playState) {
        case "chuanshanjia":
          if (csjAdLoader != null && csjAdLoader.fullScreenAd != null) {
            csjAdLoader.fullScreenAd.showFullScreenVideoAd(activity);
          }
          break;
        case "guangdiantong":
          if (gdtAdLoader != null && gdtAdLoader.unifiedAd != null) {
            gdtAdLoader.unifiedAd.showFullScreenAD(activity);
          }
          break;
        case "kuaishou":
          if (ksAdLoader != null && ksAdLoader.fullScreenAd != null) {
            ksAdLoader.fullScreenAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
          }
          break;
        case "baidu":
          if (baiduAdLoader != null && baiduAdLoader.fullScreenVideoAd != null) {
            baiduAdLoader.fullScreenVideoAd.show();
          }
          break;
        case "sigmob":
          if (sigmobAdLoader != null && sigmobAdLoader.interstitialAd != null) {
            sigmobAdLoader.interstitialAd.show(null);
          }
          break;
        case "fp":
        case "opendsp":
          if (fallbackAdHolder != null && fallbackAdHolder.fullScreenVideo != null) {
            fallbackAdHolder.fullScreenVideo.showAd(activity);
          }
          break;
      }
      // Because this is cleared, one successful load allows one show; a second call logs the
      // load-first error.
      playState = "";
    } else {
      LogUtil2.e("showFullError", "请先保证load成功");
    }
  }

  /**
   * Requests a video from the fallback source, using the holder from
   * withAdSource(advertisingAgency) and its channelTag for tracking. A fresh ODFullScreenVideo
   * replaces any earlier one on that holder, and its callback reports to the same listener and
   * itemLoadListener as the list sources.
   */
  public final void loadFallback(String token, String advertisingAgency) {
    if (fallbackAdHolder == null) {
      fallbackAdHolder = new FallbackAdHolder();
    }
    FallbackAdHolder holder = fallbackAdHolder.withAdSource(advertisingAgency);
    Activity act = activity;
    String reqId = positionId;
    OSETVideoListener listener = videoListener;
    SDKItemLoadListener loadListener = itemLoadListener;
    AdTrackUtil.trackEvent("http://track.example/track/event/request", act, reqId, advertId, 3,
        holder.channelTag);
    holder.fullScreenVideo = new ODFullScreenVideo();
    holder.fullScreenVideo.showFullScreenVideo(token,
        new FallbackVideoCallback(holder, act, listener, reqId, advertId,
            loadListener));
  }


  /**
   * Sigmob and GDT ads are destroyed, while chuanshanjia and kuaishou ads are only dropped. The
   * later assignments null every loader even when its ad was never loaded.
   */
  public void destory() {
    if (sigmobAdLoader != null && sigmobAdLoader.interstitialAd != null) {
      sigmobAdLoader.interstitialAd.destroy();
      sigmobAdLoader.interstitialAd = null;
      sigmobAdLoader = null;
    }

    if (csjAdLoader != null && csjAdLoader.fullScreenAd != null) {
      csjAdLoader.fullScreenAd = null;
      csjAdLoader = null;
    }

    if (gdtAdLoader != null && gdtAdLoader.unifiedAd != null) {
      gdtAdLoader.unifiedAd.destroy();
      gdtAdLoader.unifiedAd = null;
      gdtAdLoader = null;
    }

    if (ksAdLoader != null && ksAdLoader.fullScreenAd != null) {
      ksAdLoader.fullScreenAd = null;
      ksAdLoader = null;
    }

    sigmobAdLoader = null;
    ksAdLoader = null;
    csjAdLoader = null;
    gdtAdLoader = null;
    // The next getInstance() builds a new object. This one keeps playState at "destory", so its
    // later successes and showAd calls do nothing.
    instance = null;
    playState = "destory";
  }

}
