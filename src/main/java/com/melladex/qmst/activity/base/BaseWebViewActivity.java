package com.melladex.qmst.activity.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melladex.qmst.R;

/**
 * A web screen with a back button: loads the page of extra "url" (a subclass names its own extra).
 */
public class BaseWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this view rather than handing them to a
        // browser app.
        web.setWebViewClient(new WebViewClient());
        // url() is overridable, so each subclass picks the extra that holds its address.
        web.loadUrl(url());
    }

    protected String url() {
        return getIntent().getStringExtra("url");
    }
}
