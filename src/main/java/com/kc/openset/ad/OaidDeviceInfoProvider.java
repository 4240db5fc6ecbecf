/*
 * Extends DeviceInfoProviderDefault so that oaid returns SdkGlobals.getDeviceId for the separately
 * passed application context, while the base class gets the other context.
 */
package com.kc.openset.ad;

import android.content.Context;

import com.kc.openset.callback.SdkGlobals;
import com.ximalaya.ting.android.opensdk.datatrasfer.DeviceInfoProviderDefault;

public  final class OaidDeviceInfoProvider extends DeviceInfoProviderDefault {
    private final Context appContext;

    public OaidDeviceInfoProvider(Context context, Context appContext) {
        super(context);
        this.appContext = appContext;
    }

    /**
     * 返回设备的oaid
     */
    @Override
    public String oaid() {
        return SdkGlobals.getDeviceId(appContext);
    }

}
