package com.melladex.qmst.activity;

import com.melladex.qmst.activity.base.BaseWebViewActivity;

/**
 * The fuel page whose address the backend made (extra "code").
 */
public class WebPageNavigationActivity extends BaseWebViewActivity {

    @Override
    protected String url() {
        // The page address is read from extra "code", not from the base class's "url".
        return getIntent().getStringExtra("code");
    }
}
