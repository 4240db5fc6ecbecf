package com.melladex.qmst.model;

import java.util.List;

/**
 * A business task (header) and one page of the orders that users handed in for it.
 */
public class ReviewTaskModel {
    public int code;
    public String msg;
    public DataBeanX data;

    public static class DataBeanX {
        public ListBean list;
        public HeaderBean header;

        public static class ListBean {
            public List<DataBean> data;
            /**
             * False on the last page; stop asking for more then.
             */
            public boolean has_more;

            /** status 1 waits for review, 2 passed, 3 rejected (with the reply). */
            public static class DataBean {
                public int id;
                public int status;
                public String nickname;
                public String content;
                /**
                 * Meaningful only when status is 3.
                 */
                public String reply;
            }
        }

        public static class HeaderBean {
            public String title;
            /**
             * price and cates are strings as sent; parse them before arithmetic.
             */
            public String price;
            public String cates;
            /** The task's pictures and videos by their address. */
            public List<String> images;
        }
    }
}
