/*
 * Chrome client for the speech web page: it answers page alerts without a dialog, lets the page
 * use the microphone, and copies non-empty page titles to the activity's title bar.
 */
package app.webview;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class SpeechWebChromeClient extends WebChromeClient {

    public final SpeechWebViewActivity activity;

    public SpeechWebChromeClient(SpeechWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // Confirming at once and returning true means no dialog is shown and the script continues
        // immediately.
        result.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionRequest exists from API 21; on older versions nothing is granted or denied
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] resources = request.getResources();
            for (String resource : resources) {
                // Only the first AUDIO_CAPTURE entry is granted, alone; other resources in the
                // same request are never granted, and a request without it is denied.
                if (TextUtils.equals(
                    resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    request.grant(new String[]{resource});
                    return;
                }
            }
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty or null title leaves the bar's current title in place.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }
}
