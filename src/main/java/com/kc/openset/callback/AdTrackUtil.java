/*
 * Sends the SDK's HTTP traffic through one shared OkHttp client and keeps its small stored state
 * in two SharedPreferences files. Requests are asynchronous form posts built by send. Tracking and
 * reward calls pass a callback that discards the outcome, while waterfall and content calls hand
 * the response to the caller's callback on OkHttp's thread. Flags, counters and sort indexes live
 * in a per-package file, and device ids in a separate one. The differently named wrappers each
 * forward to one body, so changing that body changes every name.
 */
package com.kc.openset.callback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's requests to the ad service (waterfall, tracking, reward), its stored flags and device
 * id, and unit helpers. Several names stand for one act; they share one body.
 */
public class AdTrackUtil {

    /**
     * Built lazily by createHttpClient and shared by every request here, so all calls use one
     * connection pool.
     */
    private static OkHttpClient client;

    /**
     * synchronized so two first calls on different threads cannot each build a client. Only the
     * connect timeout is set; the other timeouts keep OkHttp's defaults.
     */
    public static synchronized OkHttpClient createHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
        }
        return client;
    }

    /**
     * Builds a form-encoded POST from params and enqueues it, returning at once. Each value goes
     * through String.valueOf, so the number 3 is sent as "3" and a null value as the text "null".
     */
    private static void send(String url, Map<String, ?> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        createHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * Shared callback for requests whose outcome nobody reads: a failure is dropped, and a
     * response is closed so its connection goes back to the pool.
     */
    private static final Callback IGNORE = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    };

    /**
     * Asks the ad service for an advert's waterfall; the callback gets the answer on OkHttp's
     * thread.
     */
    public static void post(Activity activity, String url, Map<String, Object> params, Callback callback) {
        send(url, params, callback);
    }

    public static void postRequest(Activity activity, String url, Map<String, Object> params, Callback callback) {
        post(activity, url, params, callback);
    }

    public static void postSequence(Activity activity, String url, Map<String, Object> params, Callback callback) {
        post(activity, url, params, callback);
    }

    /**
     * Asks a content endpoint (the weather) with the same form post.
     */
    public static void request(Activity activity, String url, Map<String, Object> params, Callback callback) {
        post(activity, url, params, callback);
    }

    /**
     * Posts caller-built params with no handling of the reply.
     */
    public static void sendTrack(String url, Map<String, String> params) {
        send(url, params, IGNORE);
    }

    /**
     * Reports one event (request, request_success, imp, click, close ...) of an advert.
     */
    public static void track(String url, Context context, String requestId, String advertId, int adType, String agency) {
        // An event without an error sends errorCode as an empty string, so both track overloads
        // send the same seven fields.
        track(url, context, requestId, advertId, adType, agency, "");
    }

    public static void trackEvent(String url, Context context, String requestId, String advertId, int adType, String agency) {
        track(url, context, requestId, advertId, adType, agency);
    }

    public static void sendEvent(String url, Context context, String requestId, String advertId, int adType, String agency) {
        track(url, context, requestId, advertId, adType, agency);
    }

    /**
     * Reports an event with an error code, as the error log does.
     */
    public static void track(String url, Context context, String requestId, String advertId, int adType, String agency, String errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", SdkGlobals.appKey);
        params.put("deviceId", SdkGlobals.getDeviceId(context));
        params.put("requestId", requestId);
        params.put("advertId", advertId);
        // adType travels as its decimal text, e.g. 2 becomes "2".
        params.put("type", String.valueOf(adType));
        params.put("advertisingAgency", agency);
        params.put("errorCode", errorCode);
        send(url, params, IGNORE);
    }

    public static void trackError(String url, Context context, String requestId, String advertId, int adType, String agency, String errorCode) {
        track(url, context, requestId, advertId, adType, agency, errorCode);
    }

    public static void trackWithMessage(String url, Context context, String requestId, String advertId, int adType, String agency, String errorCode) {
        track(url, context, requestId, advertId, adType, agency, errorCode);
    }

    /**
     * Reports the start of a reward video: url followed by the slot id and an optional
     * "?userId=" part.
     */
    public static void reportReward(String url, String path) {
        // A GET with path appended to url exactly as given. No separator is added, so url must
        // already end where path begins. The reply is discarded by IGNORE.
        createHttpClient().newCall(new Request.Builder().url(url + path).get().build()).enqueue(IGNORE);
    }

    public static void reportRewardInput(String url, String path) {
        reportReward(url, path);
    }

    public static void sendRequest(String url, String path) {
        reportReward(url, path);
    }

    /**
     * Asks the ad service to verify a reward for the user on the host's server.
     */
    public static void notifyReward(String userId, String posId) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", SdkGlobals.appKey);
        params.put("userId", userId);
        params.put("posId", posId);
        // Sent to a fixed endpoint rather than a caller's url. The result goes to IGNORE, so the
        // caller learns nothing of the verification here.
        send("https://api.sdk-host.example/reward/verify", params, IGNORE);
    }

    public static void verifyReward(String userId, String posId) {
        notifyReward(userId, posId);
    }

    /**
     * The key a reward video hands the host with onReward, onVideoEnd and onClose.
     */
    public static String getRewardKey(String posId) {
        // e.g. posId "p1" at 5000 ms gives "p1_5000". Two calls for the same slot within one
        // millisecond get the same key.
        return posId + "_" + System.currentTimeMillis();
    }

    public static String rewardExtra(String posId) {
        return getRewardKey(posId);
    }

    public static String getVideoKey(String posId) {
        return getRewardKey(posId);
    }

    public static String createRewardKey(String posId) {
        return getRewardKey(posId);
    }

    private static SharedPreferences prefs(Context context) {
        // The file name carries the host's package, so each app using the SDK keeps its own flags,
        // counters and sort indexes.
        return context.getSharedPreferences("adxintegration" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences devicePrefs(Context context) {
        // The device id and its type sit in a fixed file apart from the flags.
        return context.getSharedPreferences("oset_device", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background. The next read in this process already sees the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveValue(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static void putFlag(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static void saveState(Context context, String key, String value) {
        saveString(context, key, value);
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String readValue(Context context, String key) {
        return getValue(context, key);
    }

    public static String getFlag(Context context, String key) {
        return getValue(context, key);
    }

    public static String queryState(Context context, String key) {
        return getValue(context, key);
    }

    /**
     * The lucky wheel's spin count.
     */
    public static void setNum(Context context, int num) {
        prefs(context).edit().putInt("dial_num", num).apply();
    }

    public static int getNum(Context context) {
        // 0 when no count has been saved.
        return prefs(context).getInt("dial_num", 0);
    }

    public static int getSortIndex(Context context, String advertId) {
        // One key per advert, e.g. advertId "a9" uses "sort_a9". Returns 0 when nothing has been
        // saved for it.
        return prefs(context).getInt("sort_" + advertId, 0);
    }

    public static void saveSortIndex(Context context, String advertId, int index) {
        prefs(context).edit().putInt("sort_" + advertId, index).apply();
    }

    public static int getRewardCount(Context context) {
        // 0 until setRewardCount first runs.
        return prefs(context).getInt("reward_count", 0);
    }

    public static void setRewardCount(Context context, int count) {
        prefs(context).edit().putInt("reward_count", count).apply();
    }

    public static void saveDeviceId(Context context, String deviceId) {
        devicePrefs(context).edit().putString("deviceId", deviceId).apply();
    }

    public static String getStoredDeviceId(Context context) {
        // Empty string when no id has been stored yet, e.g. before MiitIdListener saves an OAID.
        return devicePrefs(context).getString("deviceId", "");
    }

    public static String readDeviceId(Context context) {
        return getStoredDeviceId(context);
    }

    public static void saveDeviceIdType(Context context, String type) {
        devicePrefs(context).edit().putString("deviceIdType", type).apply();
    }

    public static void saveDeviceType(Context context, String type) {
        saveDeviceIdType(context, type);
    }

    public static String getStoredDeviceIdType(Context context) {
        return devicePrefs(context).getString("deviceIdType", "");
    }

    public static String readDeviceType(Context context) {
        return getStoredDeviceIdType(context);
    }

    public static int px2dp(Context context, int px) {
        // Adds 0.5 before the int cast to round: 101 px at density 2.0 is 50.5 + 0.5 = 51 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        // Same rounding the other way: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
