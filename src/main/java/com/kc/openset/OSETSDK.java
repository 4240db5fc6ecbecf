/*
 * Starts the ad SDK for an app: init clears a per-package preferences file, resolves a device
 * identifier, stores screen size and the app key in SdkGlobals, then fetches the app's ad
 * configuration over HTTP. The OkHttp callback runs on a background thread and hands work to three
 * handlers bound to the looper of the thread that created the instance: trackHandler sends
 * tracking reports, sdkHandler sets up one ad platform per configuration entry, and adxHandler
 * starts OpenDsp. A platform is set up only when its classes are found at runtime, and success is
 * recorded in OSETLoadCommon flags that the splash and other loaders read later. All three
 * handlers read the application field that init sets, so init has to run before any of them gets a
 * message.
 */
package com.kc.openset;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.iBookStar.views.YmConfig;
import com.iflytek.voiceads.IFLYAdSDK;
import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.ad.CsjAdLoader;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.ad.OaidDeviceInfoProvider;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.support.MiitIdListener;
import com.kc.openset.util.DSMiitHelper;
import com.kc.openset.util.OSETLoadCommon;
import com.od.OpenDsp;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description SDK主入口
 */
public class OSETSDK {
    /**
     * Set by init just before the first message is posted; every handler below reads it from here.
     */
    public Application application;
    /**
     * Created on the first getInstance call and then returned on every later call, so the handlers
     * and application field persist across calls.
     */
    public static OSETSDK instance = null;

    // what == 1 上报初始化, what == 2 上报用户
    public Handler trackHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The stored id and type are read when the message is handled, not when it is posted,
            // so an id saved in between is the one reported. Any other what value is ignored.
            switch (msg.what) {
                case 1:
                    Map<String, String> params = new HashMap<>();
                    params.put("deviceId", AdTrackUtil.getStoredDeviceId(application));
                    params.put("deviceIdType", AdTrackUtil.getStoredDeviceIdType(application));
                    AdTrackUtil.sendTrack("https://track.adsdk.example/track/init", params);
                    break;
                case 2:
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("deviceId", AdTrackUtil.getStoredDeviceId(application));
                    params2.put("deviceIdType", AdTrackUtil.getStoredDeviceIdType(application));
                    AdTrackUtil.sendTrack("https://track.adsdk.example/track/user", params2);
                    break;
            }
        }
    };

    /**
     * Lazily creates the shared instance; a new object is made only while instance is still null.
     */
    public static OSETSDK getInstance() {
        if (instance == null) {
            instance = new OSETSDK();
        }
        return instance;
    }

    /**
     * The listener's onSuccess and onError are called from OkHttp's callback thread, not from the
     * caller's thread, and init returns before either of them runs.
     */
    @SuppressLint("MissingPermission")
    public void init(final Application application, String appKey, final OSETInitListener listener) {
        // appKey must be non-null because equals is called on it. A match only shows a toast, and
        // init carries on as normal.
        if (appKey.equals("YOUR_TEST_APP_KEY"))
            Toast.makeText(application, "您现在正在使用测试ID测试，请在正式上线发版前替换成正式ID", Toast.LENGTH_SHORT).show();
        if (application != null) {
            // The file name is "adxintegration" followed by the package name. The whole file is
            // cleared with a synchronous commit on every init, so its values from an earlier run
            // are gone before the configuration request is made.
            SharedPreferences pref = application.getSharedPreferences(ErrorCodeBuilder.begin("adxintegration").append(application.getPackageName()).toString(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = pref.edit();
            edt.clear();
            edt.commit();
        }
        String sdkversion = "4.7.4.1";
        Log.i("adset---" + "osetInit", "当前版本为" + sdkversion);
        // On Q and later the MIIT identifier library is queried unless a usable id is already
        // stored. issave is true only when the stored id is non-empty and its type is "oaid". For
        // example, a stored id of type "imei" leaves issave false, so the query runs again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean issave = false;
            if (!AdTrackUtil.getStoredDeviceId(application).equals("") && AdTrackUtil.getStoredDeviceIdType(application).equals("oaid"))
                issave = true;
            if (!issave) {
                try {
                    // Each Class.forName throws when the identifier library is absent, and the
                    // catch then falls back to SdkGlobals.getDeviceId. Any other exception thrown
                    // while getDeviceIds starts up takes the same fallback.
                    Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Class.forName("com.bun.miitmdid.core.ErrorCode");
                    Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                    Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                    DSMiitHelper miitHelper = new DSMiitHelper(new MiitIdListener(application));
                    miitHelper.getDeviceIds(application);
                } catch (Exception e) {
                    SdkGlobals.getDeviceId(application);
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !AdTrackUtil.getStoredDeviceIdType(application).equals("imei")) {
            // Below Q, this block is skipped when an id of type "imei" is already stored. Without
            // READ_PHONE_STATE the fallback id source is used instead.
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) { //没有获取到权限
                SdkGlobals.getDeviceId(application);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                // A null or empty IMEI also takes the fallback. Otherwise the IMEI and the type
                // "imei" are both saved, so later inits skip this block.
                if (imei != null && !imei.equals("")) {
                    AdTrackUtil.saveDeviceId(application, imei);
                    AdTrackUtil.saveDeviceIdType(application, "imei");
                } else {
                    SdkGlobals.getDeviceId(application);
                }
            }
        }
        // Width and height are taken in pixels from the current display metrics and kept in
        // SdkGlobals for later use.
        DisplayMetrics dm = application.getApplicationContext().getResources().getDisplayMetrics();
        SdkGlobals.screenWidth = dm.widthPixels;
        SdkGlobals.screenHeight = dm.heightPixels;
        SdkGlobals.appKey = appKey;
        this.application = application;
        // Posted only after this.application has been set, because the handler reads that field.
        trackHandler.sendEmptyMessage(2);
        // The app key is a path segment and the package name is the package query parameter.
        String urlPath = "https://open-api.adsdk.example/app/init/" + appKey + "?package=" + application.getPackageName();
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil2.logError("initError", "初始化网络请求失败，请检查网络。");
                listener.onError(ErrorCodeBuilder.begin("初始化网络请求失败,信息如下:").append(e.getMessage()).toString());
                // A failed network request still starts OpenDsp. On a successful answer it starts
                // only when full_padding is 1.
                adxHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONArray adlists;
                    // The body can be read only once, so it is copied to a string and the response
                    // is closed before the JSON is parsed.
                    String body = response.body().string();
                    response.close();
                    LogUtil2.log("httpresponse", body);
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("code");
                    // Only code 1 is a success; another code (e.g. an unknown app key) and a body
                    // that cannot be read or parsed reach onError with the server's message or
                    // the exception's.
                    if (code == 1) {
                        // onSuccess fires before the platform entries are handled. Each platform
                        // is set up later, when sdkHandler processes its message on its own
                        // looper.
                        listener.onSuccess();
                        adlists = jsonObject.optJSONArray("data");
                        // Posts the init report (what 1) to trackHandler.
                        trackHandler.sendEmptyMessage(1);
                        int fullPadding = jsonObject.optInt("full_padding");
                        // A missing data array sends no platform messages. An entry whose key is
                        // empty is skipped. For example, data [{key:"a"},{key:""}] posts one
                        // message.
                        if (adlists != null)
                            for (int i = 0; i < adlists.length(); i++) {
                                String key = adlists.getJSONObject(i).optString("key");
                                if (!TextUtils.isEmpty(key)) {
                                    Message message = new Message();
                                    // obj carries the same JSONObject that was read just above,
                                    // and sdkHandler casts it back.
                                    message.obj = adlists.get(i);
                                    sdkHandler.sendMessage(message);
                                }
                            }
                        // optInt returns 0 when full_padding is absent, so OpenDsp starts only
                        // when the field is exactly 1.
                        if (fullPadding == 1)
                            adxHandler.sendEmptyMessage(1);
                    } else {
                        listener.onError(ErrorCodeBuilder.begin("初始化失败,信息如下:").append(jsonObject.optString("message")).toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    listener.onError(ErrorCodeBuilder.begin("初始化失败,信息如下:").append(e.getMessage()).toString());
                }
            }
        };
        // Only the connect timeout is set, to 5 seconds. Read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .url(urlPath)
                .addHeader("token", "YOUR_API_TOKEN")
                .get()
                .build();
        Call call = client.newCall(request);
        // enqueue sends the request asynchronously, and the callback above handles the outcome.
        call.enqueue(callback);
    }

    public Handler adxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message contents are ignored: any message sets adxKey and starts OpenDsp. If the
            // class is missing, the forName probe throws and the handler ends quietly.
            SdkGlobals.adxKey = "YOUR_ADX_APP_ID";
            try {
                Class.forName("com.od.OpenDsp");
                OpenDsp.init(application, SdkGlobals.adxKey);
                OpenDsp.setIsDebug(true);
                LogUtil2.log("osetInit", "初始化adx完成:" + OpenDsp.getSDKVersion());
            } catch (Exception e) {
            }
        }
    };

    public Handler sdkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries one configuration entry. optString returns "" for a missing
            // field, so the switch below never sees null.
            JSONObject advert = (JSONObject) msg.obj;
            String advertisingAgency = advert.optString("advertisingAgency");
            String key = advert.optString("key");
            String token = advert.optString("token");
            // An exception in any case returns early, so its key is not saved. An agency with no
            // case, such as "" or "jyrta", matches nothing and still has its key saved below. For
            // "" the preference key becomes "_appkey".
            switch (advertisingAgency) {
                case "guangdiantong":
                    try {
                        Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                        // Each case first probes a class of that platform's library. The
                        // OSETLoadCommon flag is set only after that platform's setup calls return
                        // without throwing.
                        GDTAdSdk.init(application, key);
                        LogUtil2.log("osetInit", "初始化广点通完成" + GDTAdSdk.getGDTAdManger().getSDKInfo(""));
                        OSETLoadCommon.isLoadGDT = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "chuanshanjia":
                    try {
                        Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                        CsjAdLoader adLoader = new CsjAdLoader();
                        adLoader.initSdk(application, key);
                        OSETLoadCommon.isLoadCSJ = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "sigmob":
                    try {
                        Class.forName("com.sigmob.windad.WindAds");
                        // This platform takes both the entry's key and its token.
                        WindAds.sharedAds().startWithOptions(application, new WindAdOptions(key, token));
                        LogUtil2.log("osetInit", "初始化sigmob完成:" + WindAds.getVersion());
                        OSETLoadCommon.isLoadSIG = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "kuaishou":
                    try {
                        Class.forName("com.kwad.sdk.api.KsAdSDK");
                        KsAdLoader adLoader = new KsAdLoader();
                        // The entry's token is passed along with the key.
                        adLoader.initSdk(application, key, token);
                        OSETLoadCommon.isLoadKS = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "baidu":
                    try {
                        Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                        BDAdConfig config = new BDAdConfig.Builder()
                                .setAppsid(key)
                                .setDialogParams(new BDDialogParams.Builder()
                                        .setDlDialogType(0)
                                        .setDlDialogAnimStyle(0)
                                        .build())
                                .build(application);
                        // The dialog values 0 and 0 are passed as they are.
                        config.init();
                        LogUtil2.log("init", "bd");
                        OSETLoadCommon.isLoadBD = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "opendsp":
                    try {
                        Class.forName("com.od.OpenDsp");
                        // No setup call is made here. The key is kept in SdkGlobals for use by
                        // later ad loads.
                        SdkGlobals.opendspKey = key;
                        OSETLoadCommon.isLoadDSP = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "tuia":
                    try {
                        Class.forName("com.alibaba.sdk.android.cloudcode.CloudCodeInitializer");
                        // The tuia, feima and xinyi cases only probe for a class and set the flag;
                        // they make no setup call.
                        OSETLoadCommon.isLoadALI = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "xuefei":
                    try {
                        Class.forName("com.iflytek.voiceads.IFLYAdSDK");
                        // The entry's key is passed as the "main_process_name" parameter before
                        // init.
                        IFLYAdSDK.setParameter("main_process_name", key);
                        IFLYAdSDK.init(application);
                        OSETLoadCommon.isLoadXF = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "xmly":
                    try {
                        Class.forName("com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest");
                        Context context = application;
                        // The isLoadXMLY guard makes CommonRequest start at most once per process,
                        // even when several entries or repeated inits name this agency.
                        if (!OSETLoadCommon.isLoadXMLY) {
                            String packageId = context.getPackageName();
                            CommonRequest commonRequest = CommonRequest.getInstanse();
                            commonRequest.setAppkey(key);
                            commonRequest.setPackid(packageId);
                            commonRequest.init(context, token, new OaidDeviceInfoProvider(context, context));
                        }
                        OSETLoadCommon.isLoadXMLY = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "feima":
                    try {
                        Class.forName("com.mob68.ad.RewardVideoAd");
                        OSETLoadCommon.isLoadFM = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "xinyi":
                    try {
                        Class.forName("com.shenshi.sdk.Controller");
                        OSETLoadCommon.isLoadXY = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
            }
            // The key is stored under the agency name plus "_appkey". For example, agency "sigmob"
            // with key "k1" saves "k1" under "sigmob_appkey".
            String sharedPreferences_Key = advert.optString("advertisingAgency") + "_appkey";
            AdTrackUtil.saveString(application, sharedPreferences_Key, key);
        }
    };

    /**
     * 设置巨量易媒id
     */
    public void setYMID(Application application, String ymID) {
        // The forName probe throws when that library is absent. The catch then leaves isLoadYM
        // unset and nothing is saved. On success the ID is stored under "juliym_appkey".
        try {
            Class.forName("com.iBookStar.views.YmConfig");
            YmConfig.initNovel(application, ymID);
            LogUtil2.log("osetInit", "ym初始化成功");
            AdTrackUtil.saveString(application, "juliym_appkey", ymID);
            OSETLoadCommon.isLoadYM = true;
        } catch (Exception e) {
        }
    }

    public void setIsDebug(boolean debug) {
    }
}
