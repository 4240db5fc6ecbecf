/*
 * WebViewClient for the web-location screen. After each page finishes, it clears the loading
 * animation one second later. If the activity's resetTime flag is set, it also calls the page's
 * resetTime script. Web URLs stay in the WebView, and other schemes go to a matching app.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class LocationWebViewClient extends WebViewClient {
    public final SpeechWebLocationActivity activity;

    public LocationWebViewClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished runs on the UI thread, so this Handler posts back to it; the clear
        // happens 1000 ms after the page loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.animatedView.clearAnimation();
            }
        }, 1000);
        // The flag is read on every page finish, so each load triggers resetTime while the flag
        // stays true.
        if (activity.resetTime) {
            activity.callJs("resetTime", null);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // JavaScript is enabled before the default handling runs, and that default cancels the
        // load.
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
            return true;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity runs only when some app resolves the intent; when none does, the URL
            // is still reported as handled and nothing opens.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
