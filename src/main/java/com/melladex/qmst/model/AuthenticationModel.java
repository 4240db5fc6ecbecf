package com.melladex.qmst.model;

/**
 * Answer to a face check request: type 1 the balance is too low, type 2 paid and the face
 * capture may start.
 */
public class AuthenticationModel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * Reads 0 when absent, which is neither 1 nor 2.
         */
        public int type;
    }
}
