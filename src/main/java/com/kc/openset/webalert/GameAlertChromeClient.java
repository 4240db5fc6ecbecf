/*
 * Shows a page's JavaScript alert as a native dialog built on the game activity's context, and
 * settles the pending JsResult from that dialog. Pressing its single button confirms the result,
 * and cancelling the dialog, for example with the back key, cancels it.
 */
package com.kc.openset.webalert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kc.openset.webview.OSETWebViewGameActivity;

/**
 * 类描述: 游戏弹框
 */
public class GameAlertChromeClient extends WebChromeClient {
    public final OSETWebViewGameActivity gameActivity;

    public GameAlertChromeClient(OSETWebViewGameActivity activity) {
        this.gameActivity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(gameActivity.context);
        builder.setMessage(message);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.show();
        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own and waits until result is confirmed or cancelled.
        return true;
    }
}
