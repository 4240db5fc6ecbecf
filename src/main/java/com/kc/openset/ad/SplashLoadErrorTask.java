/*
 * Four steps run in order: an error-log track call with the code as decimal text, a log line under
 * "showSplashError", an onItemError to the listener with a "sig"-prefixed code, and finally
 * loadListener.onerror. The error object is captured when the task is created and read only when
 * it runs.
 */
package com.kc.openset.ad;

import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.log.LogUtil2;
import com.sigmob.windad.WindAdError;

/**
 * Reports a splash load or show failure on the UI thread.
 */
public class SplashLoadErrorTask implements Runnable{
    public final SplashCallback callback;
    public final WindAdError error;
    public SplashLoadErrorTask(SplashCallback callback,WindAdError error){
        this.callback=callback;
        this.error=error;
    }
    @Override
    public void run() {
        AdTrackUtil.trackError("http://track.tracker.example/error/log", this.callback.activity, this.callback.adId, this.callback.slotId, 0, "sigmob",error.getErrorCode()+"");
        LogUtil2.log("showSplashError", "" + ErrorCodeBuilder.newBuilder("code:E") + error.getErrorCode() + "---message:" + error.getMessage());
        this.callback.listener.onItemError("" + ErrorCodeBuilder.newBuilder("sig") + error.getErrorCode(), error.getMessage());
        this.callback.loadListener.onerror();
    }
}
