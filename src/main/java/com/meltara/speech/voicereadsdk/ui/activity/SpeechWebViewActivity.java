/*
 * Opens a plain web page. open starts it with the title and url extras. onCreate reuses the result
 * page's layout with its loading view hidden, sets the title bar's text and back arrow, enables
 * script and loads the url. onDestroy destroys the WebView after the base class.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.meltara.speech.voicereadsdk.R;

import app.recycler.BaseSpeechActivity;
import app.webview.AppWebViewClient;
import app.webview.SpeechWebChromeClient;

/**
 * A plain web page (extras url and title) under a title bar that takes the page's own title.
 */
public class SpeechWebViewActivity extends BaseSpeechActivity {

    public Toolbar titleBar;
    public WebView webView;

    public static void open(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, SpeechWebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.xlx_voice_activity_web_location);
        // The shared layout's loading view is not used here, so it is hidden and takes no space.
        findViewById(R.id.xlx_voice_web_loading).setVisibility(View.GONE);
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        // The back arrow only finishes this page; nothing else is ended.
        titleBar.setNavigationOnClickListener(v -> finish());
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new SpeechWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
