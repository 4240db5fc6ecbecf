/*
 * Receives dislike callbacks for one feed ad; when the user picks a dislike reason, it posts a
 * FeedDislikeRunnable to the UI thread, which tracks a close and passes the ad view to the
 * caller's onClose. Opening or closing the dislike window alone does nothing.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.kc.openset.OSETInformationListener;

public class FeedDislikeListener implements ExpressResponse.ExpressDislikeListener {

    public final Activity activity;
    public final String adId;
    public final String source;
    public final OSETInformationListener listener;
    public final ExpressResponse response;

    public FeedDislikeListener(BaiduAdLoader baiduAdLoader, Activity activity, String adId, String source, OSETInformationListener listener, ExpressResponse expressResponse) {
        this.activity = activity;
        this.adId = adId;
        this.source = source;
        this.listener = listener;
        this.response = expressResponse;
    }

    @Override
    public void onDislikeWindowShow() {

    }

    @Override
    public void onDislikeItemClick() {
        // Posting delivers onClose on the main thread whichever thread the SDK calls back on.
        activity.runOnUiThread(new FeedDislikeRunnable(this));
    }

    @Override
    public void onDislikeWindowClose() {

    }
}
