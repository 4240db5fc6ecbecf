// Stand-in for the geetest captcha SDK (com.geetest.sdk), not the real SDK.
package com.geetest.sdk;

/**
 * What the captcha tells the app: the button's click, the dialog's result and the final verdict.
 */
public abstract class GT3Listener {

    public abstract void onDialogReady(String duration);

    public abstract void onReceiveCaptchaCode(int code);

    public abstract void onDialogResult(String result);

    public abstract void onStatistics(String result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean error);

    public abstract void onButtonClick();
}
