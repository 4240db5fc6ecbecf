// Stand-in for the chinaums face SDK (com.chinaums.face.sdk), not the real SDK.
package com.chinaums.face.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.face.sdk.callback.ResultCallback;

/**
 * Registration always succeeds ("0000"), answered on the main thread.
 */
public class UmsFaceSdk {

    private UmsFaceSdk() {
    }

    public static void regist(Context context, String appId, String timestamp, String nonce, String sign,
                              ResultCallback callback) {
        // Registration always succeeds here, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onResult("0000", "注册成功");
            }
        });
    }
}
