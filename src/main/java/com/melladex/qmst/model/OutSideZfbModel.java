package com.melladex.qmst.model;

/**
 * A top-up order: html is the Alipay order string.
 */
public class OutSideZfbModel {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Hand it to Alipay unchanged; it is an order string, not a page.
         */
        public String html;

        public String getHtml() {
            return html;
        }
    }
}
