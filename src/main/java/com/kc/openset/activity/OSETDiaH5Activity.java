/*
 * Web screen that loads the URL from extra "url", adding userId, rewardId, bannerId and insertId
 * as query parameters when present. It exposes a JavaScript object named "oset" whose showVideo
 * starts a reward video. The reward key goes back into the page through its onVideoReward
 * function, and the host's video listener also gets the video callbacks.
 */
package com.kc.openset.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kc.openset.R;
import com.kc.openset.callback.SdkGlobals;

/**
 * Web lucky wheel: loads its page with the ids; the page asks for a reward video through the
 * "oset" JavaScript interface and hears of the reward through its onVideoReward().
 */
public class OSETDiaH5Activity extends OSETScreenActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_h5);
        webView = findViewById(R.id.wv_page);
        // Taken from the global set before this screen was started. OSETScreenActivity forwards
        // the video callbacks to it.
        hostListener = SdkGlobals.videoListener;
        showAds("rewardId");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new VideoBridge(), "oset");
        // Uri.parse throws on null, so extra "url" must be present.
        Uri.Builder url = Uri.parse(getIntent().getStringExtra("url")).buildUpon();
        for (String name : new String[]{"userId", "rewardId", "bannerId", "insertId"}) {
            if (getIntent().getStringExtra(name) != null) {
                url.appendQueryParameter(name, getIntent().getStringExtra(name));
            }
        }
        webView.loadUrl(url.build().toString());
    }

    @Override
    public void onVideoReward(String key) {
        webView.evaluateJavascript("onVideoReward('" + key + "')", null);
    }

    public class VideoBridge {
        @JavascriptInterface
        public void showVideo() {
            // JavaScript interface methods run off the UI thread, so playVideo is posted to it.
            runOnUiThread(() -> playVideo());
        }
    }
}
