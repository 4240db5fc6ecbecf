// Stand-in for the Ximalaya open SDK (not the real SDK).
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class CommonRequest {
    private static CommonRequest instance;

    private CommonRequest() {
    }

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    public void setAppkey(String appKey) {
    }

    public void setPackid(String packId) {
    }

    public void init(Context context, String appSecret, DeviceInfoProviderDefault deviceInfoProvider) {
    }
}
