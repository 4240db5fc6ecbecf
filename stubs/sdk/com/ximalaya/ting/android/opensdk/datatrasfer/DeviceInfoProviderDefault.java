// Stand-in for the Ximalaya open SDK (not the real SDK).
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class DeviceInfoProviderDefault {

    public DeviceInfoProviderDefault(Context context) {
    }

    public String oaid() {
        return null;
    }
}
