/*
 * Detects Alipay scheme links, ignoring case and surrounding blanks, and opens them with an
 * ACTION_VIEW intent; when no installed app handles the scheme, a short toast asks the user to
 * install the client instead of letting the exception escape.
 */
package com.melladex.qmst.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands Alipay links (alipays: / alipay: URLs) from web pages to the Alipay app.
 */
public class AlipayUtil {

    public static boolean isAlipay(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("alipays:") || lower.startsWith("alipay:");
    }

    public static void goAlipays(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.toastShort("未检测到支付宝客户端，请安装后重试");
        }
    }
}
