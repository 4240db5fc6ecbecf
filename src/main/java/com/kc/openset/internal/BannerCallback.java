package com.kc.openset.internal;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.R;

/**
 * The banner of an SDK screen: a closed banner leaves its container (fl_banner).
 */
public class BannerCallback extends InsertCallback {

    public BannerCallback(Activity activity) {
        super(activity);
    }

    /**
     * The activity's layout must contain fl_banner, or closing throws.
     */
    @Override
    public void onClose() {
        ((ViewGroup) activity.findViewById(R.id.fl_banner)).removeAllViews();
    }
}
