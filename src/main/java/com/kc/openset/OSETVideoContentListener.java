package com.kc.openset;

import android.view.View;

/**
 * What the content entry view reports to the host app.
 */
public interface OSETVideoContentListener {

    void loadSuccess(View view);

    /**
     * No method has a default, so the host must implement all three.
     */
    void onError(String code, String msg);

    void toVideoPage();
}
