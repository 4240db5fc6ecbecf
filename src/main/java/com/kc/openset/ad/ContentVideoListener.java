/*
 * Relays a content page's video playback events to the caller's listener. Start, pause, resume and
 * completion each call the matching listener method with the item's position and a flag. The
 * loader passed to the constructor is not kept; only the listener is stored.
 */
package com.kc.openset.ad;

import com.kc.openset.listener.OSETVideoContentFragmentListener;
import com.kwad.sdk.api.KsContentPage;

public class ContentVideoListener implements KsContentPage.VideoListener {
    public final OSETVideoContentFragmentListener listener;

    public ContentVideoListener(KsAdLoader ksLoader, OSETVideoContentFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
        // The flag is true only when materialType equals 2, so an item with materialType 1 at
        // position 4 gives startVideo(4, false).
        listener.startVideo(contentItem.position, contentItem.materialType == 2);
    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
        listener.pauseVideo(contentItem.position, contentItem.materialType == 2);
    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
        listener.resumeVideo(contentItem.position, contentItem.materialType == 2);
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
        listener.endVideo(contentItem.position, contentItem.materialType == 2);
    }

    @Override
    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

    }
}
