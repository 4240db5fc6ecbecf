package com.melladex.qmst.model;

/**
 * The token the store pages take in their URL.
 */
public class StoreTokenModel {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Placed in the store page URL, so encode it if it can hold reserved characters.
         */
        public String token;

        public String getToken() {
            return token;
        }
    }
}
