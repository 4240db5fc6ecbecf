/*
 * Shows toasts through the application context, so callers need no activity. toastShort and
 * toastLong differ only in duration, and centerToast is a short toast moved to the middle of the
 * screen.
 */
package com.melladex.qmst.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.melladex.qmst.activity.base.MyApplication;

/**
 * Short and long toasts from anywhere in the app.
 */
public class ToastUtils {

    public static void toastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static void centerToast(String text) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
