package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * What a feed (information) ad reports to the host app.
 */
public interface OSETInformationListener {

    void loadSuccess(List<View> views);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    /**
     * onError ends the whole load. onItemError reports a single network of the waterfall failing,
     * and others may follow.
     */
    void onError(String code, String msg);

    void onItemError(String code, String msg);

    void onRenderFail(View view);

    void onRenderSuess(View view);

    void onVideoPlayError(View view, String code, String msg);
}
