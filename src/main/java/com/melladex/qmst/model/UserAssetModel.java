/*
 * Gson target for the balances answer: each entry in data.list pairs a coin_id with its money,
 * kept as a string.
 */
package com.melladex.qmst.model;

import java.util.List;

/**
 * The user's balances, one per coin.
 */
public class UserAssetModel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public int coin_id;
            public String money;
        }
    }
}
