package com.melladex.qmst.event;

/**
 * Answer of the forgotten-password check: the token that allows setting a new password.
 */
public class ForgetTokenModel {

    public int code;
    public String msg;
    /**
     * Stays null when the answer carries no data.
     */
    public DataBean data;

    public static class DataBean {
        public String verify_token;
    }
}
