package com.melladex.qmst.model;

/**
 * Answer of sign-in and registration: the user's token.
 */
public class RegiteredModel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * Shared by sign-in and registration; read it only after checking code.
         */
        public String token;
    }
}
