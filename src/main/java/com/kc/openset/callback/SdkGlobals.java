/*
 * Holds process-wide static state shared across the SDK: the listeners callers register for each
 * feature, keys, screen size, retry counters and a stored device id. getDeviceId reuses the stored
 * id when both an id and a type are saved, and otherwise generates a new one, saves it and tags it
 * "custom".
 */
package com.kc.openset.callback;

import android.content.Context;
import android.util.Log;

import com.kc.openset.OSETConstellatoryListener;
import com.kc.openset.OSETDialListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETNewsListener;
import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.OSETXMLYListener;
import com.kc.openset.util.OSETCallBackListener;
import com.kc.openset.util.OSETLuckyListener;
import com.kc.openset.ydnews.OSETNewsYDListener;

public class SdkGlobals {
    public static OSETListener listener;
    public static OSETListener backupListener;
    /**
     * Read by the weather screen, which forwards each rewarded video event here when it is set.
     */
    public static OSETVideoListener videoListener;
    public static OSETDialListener dialListener;
    public static OSETNewsListener newsListener;
    public static OSETNewsYDListener newsYdListener;
    public static OSETXMLYListener xmlyListener;
    public static OSETVideoContentListener videoContentListener;
    public static OSETConstellatoryListener constellatoryListener;
    public static OSETLuckyListener luckyListener;
    public static OSETCallBackListener callBackListener;

    public static String appKey;
    public static int screenWidth;
    public static int screenHeight;
    public static String adxKey;
    public static String opendspKey;
    public static String ksAppId;
    public static String ksAppName;
    public static int maxRetries;
    public static int retryCount;
    public static String reservedValue = "";
    public static String reservedText = "";
    public static String reservedLabel = "";
    public static String reservedParam = "";

    public static String getDeviceId(Context context) {
        String deviceId;
        // Both the stored id and type must be non-empty; if either is empty a fresh id replaces
        // the stored one.
        if (!AdTrackUtil.readDeviceId(context).equals("") && !AdTrackUtil.readDeviceType(context).equals("")) {
            deviceId = AdTrackUtil.readDeviceId(context);
            Log.e("deviceType:" + AdTrackUtil.readDeviceType(context), "deviceId:" + AdTrackUtil.readDeviceId(context));
        } else {
            deviceId = generateDeviceId();
            AdTrackUtil.saveDeviceId(context, deviceId);
            AdTrackUtil.saveDeviceType(context, "custom");
        }
        return deviceId;
    }


    public static String generateDeviceId() {
        // Example: at 1234567890123 ms with random letters k, q and z the id is
        // "1234567890123kqz"; two ids differ only if their millisecond or three letters differ.
        long timestamp = System.currentTimeMillis();
        String timestampStr = timestamp + "";
        String randomStr = "";
        for (int i = 0; i < 3; i++) {
            // Math.random() is in [0,1), so the offset is 0 to 25 and the letter a to z; a draw of
            // 0.5 gives 13, which is 'n'.
            char randomChar = (char) ('a' + (int) (Math.random() * 26));
            randomStr += randomChar;
        }
        return timestampStr + randomStr;
    }
}
