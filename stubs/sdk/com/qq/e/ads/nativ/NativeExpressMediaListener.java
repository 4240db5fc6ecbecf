// Stand-in for the GDT (广点通) ad SDK, not the real SDK: video events of a native express view.
package com.qq.e.ads.nativ;

public interface NativeExpressMediaListener {
    void onVideoStart(NativeExpressADView view);

    void onVideoComplete(NativeExpressADView view);
}
