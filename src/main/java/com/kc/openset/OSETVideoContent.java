/*
 * Keeps one shared instance that requests a Kuaishou content page for an advert id as type 7.
 * loadEntry accepts only kuaishou entries and loads the page synchronously. It attaches a
 * ContentVideoListener that reports playback to the host listener, then hands the page's Fragment
 * to the host through loadSuccess. destory drops the loader and the shared instance, so the next
 * getInstance builds a new one.
 */
package com.kc.openset;

import android.app.Activity;

import com.kc.openset.ad.ContentVideoListener;
import com.kc.openset.ad.KsAdLoader;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.callback.SequenceLoader;
import com.kc.openset.listener.OSETVideoContentFragmentListener;
import com.kc.openset.log.LogUtil2;
import com.kc.openset.util.OSETLoadCommon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

/**
 * A page of short videos (Kuaishou content) for the host to place as a Fragment; it reports each
 * video's start, pause, resume and end.
 */
public class OSETVideoContent extends SequenceLoader {
    public static OSETVideoContent instance;
    public OSETVideoContentFragmentListener listener;
    public KsAdLoader ksLoader;

    public static OSETVideoContent getInstance() {
        if (instance == null) {
            instance = new OSETVideoContent();
        }
        return instance;
    }

    public void showVideoContentForFragment(Activity activity, String advertId, OSETVideoContentFragmentListener listener) {
        // The listener is replaced on every call because the instance is shared.
        this.listener = listener;
        LogUtil2.log("httpresponse", "调用内容视频:" + advertId);
        request(activity, advertId, 7);
    }

    @Override
    protected boolean loadEntry(String agency, String key, String token) {
        // Any other agency, or Kuaishou switched off, returns false without loading.
        if (!"kuaishou".equals(agency) || !OSETLoadCommon.isLoadKS) {
            return false;
        }
        if (ksLoader == null) {
            ksLoader = new KsAdLoader();
        }
        ksLoader.appId = token;
        ksLoader.initSdk(activity, SdkGlobals.ksAppId, SdkGlobals.ksAppName);
        AdTrackUtil.track("http://track.example/track/event/request", activity, requestId, advertId, 7, "kuaishou");
        // loadContentPage returns the page directly, with no callback.
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(Long.valueOf(key)).build());
        if (page == null) {
            // A null page is logged as an error event and returns false, as for an entry that
            // could not start.
            AdTrackUtil.track("http://track.example/error/log", activity, requestId, advertId, 7, "kuaishou", "");
            LogUtil2.e("showContentError", "ks no content: " + key);
            return false;
        }
        AdTrackUtil.track("http://track.example/track/event/request_success", activity, requestId, advertId, 7, "kuaishou");
        page.setVideoListener(new ContentVideoListener(ksLoader, listener));
        // The host receives the Fragment to place; this class keeps no reference to the page.
        listener.loadSuccess(page.getFragment());
        return true;
    }

    @Override
    protected void onError(String code, String msg) {
        listener.onError(code, msg);
    }

    public void destory() {
        ksLoader = null;
        instance = null;
    }
}
