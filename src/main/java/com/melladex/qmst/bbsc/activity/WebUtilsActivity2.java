package com.melladex.qmst.bbsc.activity;

import com.melladex.qmst.activity.base.BaseWebViewActivity;

/**
 * A banner's web page (extra "weburl").
 */
public class WebUtilsActivity2 extends BaseWebViewActivity {

    @Override
    protected String url() {
        // The address is read from extra "weburl", not from "url".
        return getIntent().getStringExtra("weburl");
    }
}
