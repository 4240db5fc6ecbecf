/*
 * Shows a page's JavaScript alert in a titled native dialog on the recharge activity, and confirms
 * the JsResult when OK is pressed. The dialog is not cancelable, so OK is the only way for the
 * user to close it.
 */
package com.kc.openset.webalert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kc.openset.webview.OSETWebViewRechargeActivity;

/**
 * 类描述: 充值弹框
 */
public class RechargeAlertChromeClient extends WebChromeClient {
    public final OSETWebViewRechargeActivity rechargeActivity;

    public RechargeAlertChromeClient(OSETWebViewRechargeActivity activity) {
        this.rechargeActivity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(rechargeActivity);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
        // Returning true stops the WebView from showing its own alert, and the page stays blocked
        // until confirm is called.
        return true;
    }
}
