package com.kc.openset.listener;

import androidx.fragment.app.Fragment;

/**
 * What the content video page reports to the host app.
 */
public interface OSETVideoContentFragmentListener {

    void loadSuccess(Fragment fragment);

    void onError(String code, String msg);

    /**
     * Each playback event names the item's position and whether that item is an ad.
     */
    void startVideo(int position, boolean isAd);

    void pauseVideo(int position, boolean isAd);

    void resumeVideo(int position, boolean isAd);

    void endVideo(int position, boolean isAd);
}
