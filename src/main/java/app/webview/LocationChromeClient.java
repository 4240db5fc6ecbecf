/*
 * WebChromeClient for the web-location screen. It answers page alerts and media permission prompts
 * without showing any dialog of its own. It also copies each non-empty page title into the
 * activity's title bar.
 */
package app.webview;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

/**
 * Chrome client that auto-dismisses alerts, grants only microphone capture and mirrors the page title.
 */
public class LocationChromeClient extends WebChromeClient {
    public final SpeechWebLocationActivity activity;

    public LocationChromeClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, final JsResult result) {
        // Confirming at once and returning true stops the alert dialog from appearing, so the
        // page's alert() returns immediately.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only forwards to the default; progress is not tracked here.
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // Only audio capture is granted, alone; a request without it is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PermissionRequest exists only from API 21, hence the version check; below that level
            // the request gets no answer at all.
            String[] requestedResources = request.getResources();
            for (String r : requestedResources) {
                if (TextUtils.equals(r, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    // Granting returns at once, so entries later in the array are never examined.
                    request.grant(new String[]{r});
                    return;
                }
            }
            // Reached when the array holds no audio capture entry, including when it is empty.
            request.deny();
        }
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or empty titles are skipped, so the bar keeps its previous title.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }
}
