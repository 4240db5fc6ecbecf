package com.zhilingshenghuo.qmst;

/**
 * The app's settings for the face-recognition service (chinaums face SDK) and
 * whether this device is registered with it.
 */
public class Const {

    /**
     * Private; callers read them only through getAppId and getAppKey.
     */
    private static final String APP_ID = "qmst-face-app-id";
    private static final String APP_KEY = "qmst-face-app-key";

    /**
     * True after the face SDK accepted the registration; a capture answering "406" clears it.
     */
    public static boolean isRegistered = false;

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppKey() {
        return APP_KEY;
    }
}
