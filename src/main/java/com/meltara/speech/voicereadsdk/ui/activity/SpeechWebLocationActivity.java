/*
 * Hosts the reading result page in a WebView. It loads the intent's url, answers the page's script
 * through a bridge, and registers with the event bus and with a PermissionFlow that holds a
 * WebDownloadCallback. Bridge calls are posted to a main-looper handler. onDestroy unregisters
 * from both, drops pending posts and destroys the WebView, in that order.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.senduobus.Subscribe;

import app.recycler.BaseSpeechActivity;
import app.webview.ApkDownloadListener;
import app.webview.CloseAnimationListener;
import app.webview.CloseRunnable;
import app.webview.LocationChromeClient;
import app.webview.LocationWebViewClient;
import app.webview.WebDownloadCallback;
import util.ExitHelper;
import util.PermissionFlow;

/**
 * The web result page after a reading. Opened hidden (showRootLayout false) while the reading page
 * finishes, it shows itself on the bus's "show_web_ui"; the page's script reaches it through the
 * "voiceSdk" object (getAdData, download, close) and hears download_result, install_result and
 * resetTime back.
 */
public class SpeechWebLocationActivity extends BaseSpeechActivity {

    public View rootLayout;
    public View animatedView;
    public Toolbar titleBar;
    public WebView webView;
    public SingleAdDetailResult adDetail;
    public String overPageData;
    /** Set once the page shows: the page's timer starts over when it has loaded. */
    public boolean resetTime;
    public PermissionFlow permissionFlow;
    public WebDownloadCallback downloadCallback;
    /**
     * Carries bridge calls onto the main looper; its queue is cleared in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.xlx_voice_activity_web_location);
        rootLayout = findViewById(R.id.xlx_voice_web_root);
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        webView = findViewById(R.id.xlx_voice_web_view);
        animatedView = findViewById(R.id.xlx_voice_web_loading);
        adDetail = getIntent().getParcelableExtra("data");
        overPageData = getIntent().getStringExtra("overPageData");
        titleBar.setTitle(adDetail.adName);
        titleBar.setNavigationOnClickListener(v -> closeWithAnimation());
        animatedView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.xlx_voice_rotate));

        permissionFlow = PermissionFlow.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadCallback = new WebDownloadCallback(this);
        // Registered here and unregistered in onDestroy with this same callback object, so the
        // pair must keep using it.
        permissionFlow.register(downloadCallback);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LocationWebViewClient(this));
        webView.setWebChromeClient(new LocationChromeClient(this));
        webView.setDownloadListener(new ApkDownloadListener(this));
        // Added before loadUrl so the first page load already sees window.voiceSdk.
        webView.addJavascriptInterface(new PageBridge(), "voiceSdk");
        webView.loadUrl(getIntent().getStringExtra("url"));

        Senduobus.getDefault().register(this);
        // Defaults to hidden; INVISIBLE rather than GONE keeps the root laid out while the page
        // loads behind it.
        boolean show = getIntent().getBooleanExtra("showRootLayout", false);
        updateRootLayout(this, show);
        if (show) {
            resetTime = true;
        }
    }

    /**
     * Acts only when the activity is this class; any other activity is ignored, so callers may
     * pass whichever activity they hold.
     */
    public static void updateRootLayout(Activity activity, boolean show) {
        if (activity instanceof SpeechWebLocationActivity) {
            ((SpeechWebLocationActivity) activity).rootLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Subscribe
    public void onEvent(EventBusEntity event) {
        // TextUtils.equals is null-safe, so an event with a null msg is ignored.
        if (TextUtils.equals(event.msg, "show_web_ui")) {
            updateRootLayout(this, true);
            resetTime = true;
            // With a null argument this runs "resetTime()" in the page.
            callJs("resetTime", null);
        }
    }

    /** Calls fn(arg) in the page. */
    public void callJs(String fn, String arg) {
        // Skipped once destroyed, when onDestroy has already torn the WebView down.
        if (!isDestroyed()) {
            // Built by plain concatenation: callJs("download_result", "1") runs
            // download_result(1), so a string argument must carry its own quotes.
            webView.evaluateJavascript(fn + "(" + (arg == null ? "" : arg) + ")", null);
        }
    }

    /** Slides the page out, then ends the ad. */
    public void closeWithAnimation() {
        Animation out = AnimationUtils.loadAnimation(this, R.anim.xlx_voice_slide_out_left);
        out.setAnimationListener(new CloseAnimationListener(this));
        rootLayout.startAnimation(out);
    }

    /** Ends the ad: this page and the reading page close, and the host hears onAdClose. */
    public void close() {
        // Guards against a second close, such as back press and the bridge both ending the page,
        // so exit runs once per finish.
        if (!isFinishing()) {
            finish();
            ExitHelper.Holder.instance.exit();
        }
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Senduobus.getDefault().unregister(this);
        permissionFlow.unregister(downloadCallback);
        // Drops any bridge call still queued, so a late download or close does not run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
    }

    /** What the page's script may call; calls arrive off the main thread. */
    public class PageBridge {

        /**
         * Returns the overPageData extra as given, or null if the intent had none.
         */
        @JavascriptInterface
        public String getAdData() {
            return overPageData;
        }

        @JavascriptInterface
        public void download() {
            handler.post(() -> permissionFlow.start(adDetail, true));
        }

        @JavascriptInterface
        public void close() {
            handler.post(new CloseRunnable(SpeechWebLocationActivity.this));
        }
    }
}
