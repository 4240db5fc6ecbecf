/*
 * Handles a Kuaishou draw-feed load. On success it turns every returned ad into a view, wires each
 * ad's interaction callbacks to tracking calls and the OSETDrawInformationListener, then passes
 * the whole list to loadSuccess at once. Failures are logged, tracked where a code exists, and
 * reported to the SDKItemLoadListener through onerror. Only onError and the video play error hop
 * onto the UI thread; the other callbacks run on whatever thread the SDK calls them on.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.log.LogUtil2;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader implements KsLoadManager.DrawAdListener {
    private final OSETDrawInformationListener drawListener;
    private final String requestId;
    private final String advertId;
    private final Activity activity;
    private final SDKItemLoadListener loadListener;

    public DrawAdLoader(KsAdLoader ksLoader, Activity activity, String requestId, String advertId, OSETDrawInformationListener drawListener, SDKItemLoadListener loadListener) {
       this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.drawListener = drawListener;
        this.loadListener = loadListener;
    }


    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        // Only a non-empty list whose first ad is non-null goes on; otherwise the result is
        // logged and fails the item so the waterfall moves on.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/request_success", activity, requestId, advertId, 6,"kuaishou");
            // Views are collected in list order, so index i of the list handed to loadSuccess
            // matches the i-th ad.
            List<View> feedViewList = new ArrayList<>();
            for (KsDrawAd ad : list) {
                View drawView = ad.getDrawView(activity);
                feedViewList.add(drawView);
                // Each listener captures its own ad and drawView, so events from one ad never
                // reach another ad's view.
                ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {

                        // the tag marks a view whose click was already tracked
                        if (drawView.getTag()==null) {

                            AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/click", activity, requestId, advertId, 6,"kuaishou");
                            // Any non-null tag blocks further click tracking for this view, but
                            // drawListener.onAdClicked still runs on every click.
                            drawView.setTag("asdfasfd");
                        }
                        drawListener.onAdClicked(ad.getDrawView(activity));
                    }

                    @Override
                    public void onAdShow() {
                        // Impressions are not deduplicated; each onAdShow sends another imp event.
                        AdTrackUtil.trackEvent("http://track.sample-ads.example/track/event/imp", activity, requestId, advertId, 6,"kuaishou");
                        drawListener.onAdShow(ad.getDrawView(activity));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        drawListener.onVideoAdStartPlay();
                    }

                    /**
                     * 播放完成
                     */
                    @Override
                    public void onVideoPlayEnd() {
                        drawListener.onVideoAdComplete();
                    }

                    @Override
                    public void onVideoPlayError() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A playback error after loadSuccess still ends in onerror, and
                                // the error code sent is "0" because this SDK callback carries no
                                // code.
                                AdTrackUtil.trackError("http://track.sample-ads.example/error/log", activity, requestId, advertId, 6,"kuaishou","0");
                                LogUtil2.error("showDrawFeed_onError", "code:K"  + " 视频播放错误");
                                loadListener.onerror();
                            }
                        });
                    }

                    @Override
                    public void onVideoPlayPause() {
                        drawListener.onVideoAdPaused();
                    }

                    @Override
                    public void onVideoPlayResume() {
                        drawListener.onVideoAdContinuePlay();
                    }
                });
            }
            // loadSuccess runs once, after every ad has its interaction listener, so the app
            // receives views whose callbacks are already wired.
            drawListener.loadSuccess(feedViewList);
        }else {
            // An empty or null result goes only to loadListener, not to drawListener.onItemError
            // as on the onError path.
            LogUtil2.error("showDrawError", "code: K"  + "广告数据为空");
            loadListener.onerror();
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The numeric code goes as a string to the error log and with a "ks" prefix to the
                // app, so code 40003 becomes "ks40003".
                AdTrackUtil.trackError("http://track.sample-ads.example/error/log", activity, requestId, advertId, 6,"kuaishou",code + "");
                LogUtil2.error("showDrawError", "code: K广告数据请求失败" + code + msg);
                drawListener.onItemError("ks" + code, msg);
                loadListener.onerror();
            }
        });
    }

}
