/*
 * Routes navigation inside the activity's WebView: http and https URLs load in place, and any
 * other scheme goes to the system as an ACTION_VIEW intent.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class AppWebViewClient extends WebViewClient {
    public final SpeechWebViewActivity activity;

    public AppWebViewClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // JavaScript is switched on before the default handling runs, and that default cancels the
        // load.
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that the app handled the URL itself.
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
            return true;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
