package com.kc.openset.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.webalert.RechargeAlertChromeClient;

/**
 * Recharge page: loads the URL it is started with (extra "url"); the page's alerts show as
 * RechargeAlertChromeClient's dialog.
 */
public class OSETWebViewRechargeActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // Recharge pages run JavaScript; their alerts reach RechargeAlertChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new RechargeAlertChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
