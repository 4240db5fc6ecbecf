/*
 * Forwards a click on its view to the details activity's handleActionClick, so the response to the
 * click is decided there.
 */
package com.kc.openset.xmlyui;

import android.view.View;

import com.kc.openset.ximalaya.OSETXMLADetailsActivity;

public class DetailsActionClickListener implements View.OnClickListener {
    public final OSETXMLADetailsActivity activity;

    public DetailsActionClickListener(OSETXMLADetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleActionClick();
    }
}
