package com.kc.openset.item;

import android.view.View;

import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * A row of the album list: an ad view, or (adView null) an album.
 */
public class AlbumListItem {
    public View adView;
    public Album album;

    /**
     * An ad row passes its view; an album row passes null and sets album afterwards.
     */
    public AlbumListItem(View adView) {
        this.adView = adView;
    }
}
