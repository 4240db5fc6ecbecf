// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class BaiduNativeManager {

    private final Context context;
    private final String posId;

    public BaiduNativeManager(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * The parameters are ignored: a fill always gives exactly one ad, and onNativeFail is never
     * called.
     */
    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        final boolean fills = BdStandIn.fills(posId);
        StandIn.post(() -> {
            if (!fills) {
                listener.onNoAd(BdStandIn.NO_AD_CODE, BdStandIn.NO_AD_MESSAGE);
                return;
            }
            List<ExpressResponse> list = new ArrayList<>();
            list.add(new ExpressResponse(context, "0"));
            listener.onNativeLoad(list);
        });
    }

    public interface ExpressAdListener {

        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
