package com.melladex.qmst.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melladex.qmst.activity.base.MyApplication;
import com.melladex.qmst.model.UserInfoModel;

/**
 * Resources of the app, the SMS-code countdown button, version comparison and the stored profile.
 */
public class Utils {

    /**
     * The countdown length: 60 seconds, in milliseconds.
     */
    private static final long COUNT_MILLIS = 60 * 1000;

    public static String getString(int resId) {
        return MyApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApplication.getInstance(), resId);
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not tell it.
     */
    public static int getStatusHeight() {
        Resources res = MyApplication.getInstance().getResources();
        // Looks up the platform's own dimension by name. An id of 0 means the name was not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Turns a send-code button into a 60 second countdown ("60s后重新获取"); the button is disabled
     * and grey while counting, then shows "重新获取" in its own colours and can be pressed again.
     */
    public static void showCount(final TextView tv) {
        // Kept whole so the finished button gets back all its colour states, pressed and disabled
        // included.
        final ColorStateList colors = tv.getTextColors();
        tv.setEnabled(false);
        tv.setTextColor(0xFF999999);
        // Ticks once a second. The button stays disabled, so it cannot be pressed again while
        // counting.
        new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText(seconds(millisUntilFinished) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tv.setText("重新获取");
                tv.setTextColor(colors);
                tv.setEnabled(true);
            }
        }.start();
    }

    /**
     * The same countdown with the texts and the finished background given as resources: countRes
     * holds the text while counting (a format taking the seconds, e.g. "%ds"), endRes the text
     * afterwards and endBackgroundRes the background the button gets back.
     */
    public static void showCount(final TextView tv, final int countRes, final int endRes, final int endBackgroundRes) {
        // Read once at the start rather than on every tick.
        final String countText = getString(countRes);
        tv.setEnabled(false);
        new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = seconds(millisUntilFinished);
                // "%ds" with 60 gives "60s". A text without "%" gets the seconds put in front, so
                // "s" also becomes "60s".
                tv.setText(countText.contains("%") ? String.format(countText, s) : s + countText);
            }

            @Override
            public void onFinish() {
                tv.setText(getString(endRes));
                tv.setBackgroundResource(endBackgroundRes);
                tv.setEnabled(true);
            }
        }.start();
    }

    private static long seconds(long millis) {
        // Rounded because ticks arrive a little late. 59 995 ms shows as 60 rather than 59.
        return Math.round(millis / 1000.0);
    }

    /**
     * 1 when version1 is newer than version2, -1 when older, 0 when equal or either is empty.
     * Versions are compared part by part ("1.10.0" is newer than "1.9.3").
     */
    public static int compareVersion(String version1, String version2) {
        // Blank versions count as empty because they are trimmed before the check.
        if (version1 == null || version2 == null || version1.trim().isEmpty() || version2.trim().isEmpty()) {
            return 0;
        }
        String[] a = version1.trim().split("\\.");
        String[] b = version2.trim().split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0" and "1.2.1" is newer than "1.2".
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * The leading digits of a version part ("3-beta" is 3), 0 when there are none.
     */
    private static long versionPart(String part) {
        int end = 0;
        // At most 18 digits are read, so Long.parseLong cannot overflow; eighteen nines fit in a
        // long. A part like "x" gives 0.
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /**
     * Stores the signed-in user's name, read later through SpUtils.getNickname().
     */
    public static void save(UserInfoModel.DataBean data) {
        if (data == null) {
            return;
        }
        // A missing name is stored as "" rather than null.
        SpUtils.setNickname(data.show_name == null ? "" : data.show_name);
    }

    /**
     * The phone number with its middle hidden: "13812345678" becomes "138****5678".
     */
    public static String getHintPhone(String phone) {
        // Below 8 characters nothing would be left to hide between the first 3 and the last 4.
        // Such numbers, and null, come back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
