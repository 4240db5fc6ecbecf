package com.kc.openset.item;

import android.view.View;

import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * A row of the album list: an ad view, or (adView null) an album.
 */
public class ViewItem2 {
    public View adView;
    public Album album;

    public ViewItem2(View adView) {
        this.adView = adView;
    }
}
