package com.kc.openset.support;

import android.content.Context;
import android.text.TextUtils;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;

/**
 * Stores the OAID the MIIT library answers as the device id; without one the SDK's own id is used.
 */
public class MiitIdListener {

    public final Context context;

    public MiitIdListener(Context context) {
        this.context = context;
    }

    public void onOaid(String oaid) {
        // Null and empty both count as no OAID; the id type is saved only with a real OAID.
        if (TextUtils.isEmpty(oaid)) {
            SdkGlobals.getDeviceId(context);
        } else {
            AdTrackUtil.saveDeviceId(context, oaid);
            AdTrackUtil.saveDeviceIdType(context, "oaid");
        }
    }
}
