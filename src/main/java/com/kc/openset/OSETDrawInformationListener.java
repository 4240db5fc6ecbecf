package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * What a draw (full-screen video feed) ad reports to the host app.
 */
public interface OSETDrawInformationListener {

    void loadSuccess(List<View> views);

    /**
     * onError ends the whole load. onItemError reports a single network of the waterfall failing.
     */
    void onError(String code, String msg);

    void onItemError(String code, String msg);

    void onAdClicked(View view);

    void onAdShow(View view);

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();
}
