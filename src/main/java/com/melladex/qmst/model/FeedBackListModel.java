package com.melladex.qmst.model;

import java.util.List;

/**
 * One page of the user's feedback, newest first, with the total count.
 */
public class FeedBackListModel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * Counts all feedback, not this page; compare it with the loaded rows to stop paging.
         */
        public int total;
        public List<ListBean> data;

        public static class ListBean {
            public int id;
            public String content;
            /**
             * The service's answer; "" while there is none.
             */
            public String reply;
            public String create_time;
        }
    }
}
