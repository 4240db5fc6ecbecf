// Stand-in for the geetest captcha SDK (com.geetest.sdk), not the real SDK.
package com.geetest.sdk;

/**
 * Why a captcha failed.
 */
public class GT3ErrorBean {

    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode=" + errorCode + ", errorDesc=" + errorDesc + "}";
    }
}
