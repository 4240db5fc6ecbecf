package com.kc.openset.webview;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.webalert.GameAlertChromeClient;

/**
 * Game page: loads the URL it is started with (extra "url"); the page's alerts show as
 * GameAlertChromeClient's dialog.
 */
public class OSETWebViewGameActivity extends AppCompatActivity {
    public Context context;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        webView = new WebView(this);
        setContentView(webView);
        // Game pages run JavaScript; their alerts reach GameAlertChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new GameAlertChromeClient(this));
        // The page comes only from the "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
