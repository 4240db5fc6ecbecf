/*
 * Bridges one express feed response's interaction callbacks into runnables posted with
 * runOnUiThread, so each caller callback arrives on the main thread. Clicks, exposures and render
 * results each get a runnable that reads this object's public fields; union clicks are ignored.
 * Render sizes and render failure text and code are dropped, so the caller sees only the view.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.kc.openset.OSETInformationListener;

/**
 * Forwards feed express-ad events to the caller's listener on the UI thread. The source field
 * holds the advert id.
 */
public class FeedInteractionListener implements ExpressResponse.ExpressInteractionListener {

    /**
     * Used both for posting to the UI thread and as the context for tracking and the click marker
     * store.
     */
    public final Activity activity;
    public final String adId;
    public final ExpressResponse response;
    public final String source;
    public final OSETInformationListener listener;

    public FeedInteractionListener(BaiduAdLoader baiduAdLoader, Activity activity, String adId, ExpressResponse response, String source, OSETInformationListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.response = response;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onAdClick() {
        activity.runOnUiThread(new FeedClickRunnable(this));
    }

    @Override
    public void onAdExposed() {
        activity.runOnUiThread(new FeedShowRunnable(this));
    }

    @Override
    public void onAdRenderSuccess(final View view, float v, float v1) {
        activity.runOnUiThread(new FeedRenderSuccessRunnable(this, view));
    }

    @Override
    public void onAdRenderFail(final View view, String s, int i) {
        activity.runOnUiThread(new FeedRenderFailRunnable(this, view));
    }
}
