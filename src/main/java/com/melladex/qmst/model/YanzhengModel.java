package com.melladex.qmst.model;

/**
 * The geetest captcha's result: the challenge it was passed for.
 */
public class YanzhengModel {

    /**
     * Null if the result carried no challenge.
     */
    public String geetest_challenge;
}
