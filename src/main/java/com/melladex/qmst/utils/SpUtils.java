package com.melladex.qmst.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melladex.qmst.activity.base.MyApplication;

/**
 * The app's stored values: the user's token and name, the first-start flag and the partner
 * sign-in values (csc_*).
 */
public class SpUtils {

    private static SharedPreferences prefs() {
        // One private file, "qmst", holds all values; MyApplication must already be created.
        return MyApplication.getInstance().getSharedPreferences("qmst", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getToken() {
        // "" when none is stored; OkGoHttpUtils then sends no token header.
        return get("token");
    }

    public static void setToken(String token) {
        put("token", token);
    }

    public static String getNickname() {
        return get("nickname");
    }

    public static void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public static void setFirst(boolean first) {
        prefs().edit().putBoolean("first", first).apply();
    }
}
