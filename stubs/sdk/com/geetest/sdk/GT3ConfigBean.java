// Stand-in for the geetest captcha SDK (com.geetest.sdk), not the real SDK.
package com.geetest.sdk;

import org.json.JSONObject;

/**
 * The captcha's settings: the listener and the first step's answer from the app's server are
 * used; the look and the timeouts take no part in the stand-in.
 */
public class GT3ConfigBean {

    GT3Listener listener;
    JSONObject api1Json;

    public void setPattern(int pattern) {
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    }

    public void setLang(String lang) {
    }

    public void setTimeout(int timeout) {
    }

    public void setWebviewTimeout(int webviewTimeout) {
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
