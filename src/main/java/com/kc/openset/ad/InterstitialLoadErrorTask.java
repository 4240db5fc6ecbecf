/*
 * Reports a failed interstitial load on the UI thread in four steps, in this order. First an
 * error-log track call carries the numeric code as decimal text, then a line is logged under
 * "showFullVodeoError". The video listener then gets onItemError with a "sig"-prefixed code and
 * the SDK message. Finally the load listener is told through onerror.
 */
package com.kc.openset.ad;

import com.kc.openset.util.ErrorCodeBuilder;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.log.LogUtil2;
import com.sigmob.windad.WindAdError;

public class InterstitialLoadErrorTask implements Runnable{
    public final InterstitialCallback callback;
    public final WindAdError error;
    public InterstitialLoadErrorTask(InterstitialCallback callback,WindAdError error){
        this.callback=callback;
        this.error=error;
    }
    @Override
    public void run() {
        // Concatenating with "" turns the numeric code into its decimal text for the error body.
        AdTrackUtil.trackError("http://track.tracker.example/error/log", this.callback.activity, this.callback.adId, this.callback.slotId, 3, "sigmob",error.getErrorCode() + "");
        LogUtil2.log("showFullVodeoError", "" + ErrorCodeBuilder.newBuilder("code:E") + error.getErrorCode() + "---message:" + error.getMessage());
        this.callback.videoListener.onItemError("" + ErrorCodeBuilder.newBuilder("sig") + error.getErrorCode(), error.getMessage());
        this.callback.loadListener.onerror();
    }
}
