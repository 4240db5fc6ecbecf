/*
 * Reports an interstitial playback error on the UI thread with the same steps as a load error. It
 * tracks to the error log, logs under "showFullVodeoError", sends onItemError with the "sig" code
 * prefix and then calls loadListener.onerror.
 */
package com.kc.openset.ad;

import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.log.LogUtil2;
import com.sigmob.windad.WindAdError;

public class InterstitialPlayErrorTask implements Runnable{
    public final InterstitialCallback callback;
    public final WindAdError error;
    public InterstitialPlayErrorTask(InterstitialCallback callback,WindAdError error){
        this.callback=callback;
        this.error=error;
    }
    @Override
    public void run() {
        AdTrackUtil.trackError("http://track.tracker.example/error/log", this.callback.activity, this.callback.adId, this.callback.slotId, 3, "sigmob",error.getErrorCode()+"");
        LogUtil2.log("showFullVodeoError", "" + ErrorCodeBuilder.newBuilder("code:E") + error.getErrorCode() + "---message:" + error.getMessage());
        this.callback.videoListener.onItemError("" + ErrorCodeBuilder.newBuilder("sig") + error.getErrorCode(), error.getMessage());
        // Playback has already started when this runs, so this onerror can follow an earlier
        // onLoad on the same load listener.
        this.callback.loadListener.onerror();
    }
}
