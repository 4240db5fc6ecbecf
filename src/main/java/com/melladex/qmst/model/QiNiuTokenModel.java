package com.melladex.qmst.model;

/**
 * An upload token for the picture storage.
 */
public class QiNiuTokenModel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * Null when the answer carries no data; check it before uploading.
         */
        public String token;
    }
}
