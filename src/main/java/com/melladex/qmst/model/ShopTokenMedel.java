package com.melladex.qmst.model;

/**
 * The partner shop's access token for the signed-in user.
 */
public class ShopTokenMedel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * token_type goes with access_token; keep both from the same answer.
         */
        public String token_type;
        public String access_token;
    }
}
