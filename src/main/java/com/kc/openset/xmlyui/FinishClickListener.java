/*
 * Closes the list activity when its view is clicked by calling finish on it, and keeps no other
 * state.
 */
package com.kc.openset.xmlyui;

import android.view.View;

import com.kc.openset.ximalaya.OSETXMLYListActivity;

public class FinishClickListener implements View.OnClickListener {
    public final OSETXMLYListActivity activity;

    public FinishClickListener(OSETXMLYListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
