package com.melladex.qmst.model;

import java.util.List;

/**
 * The fuel partner's parameters: each result opens the fuel page.
 */
public class RefuelingModel {
    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String result;

        public String getResult() {
            return result;
        }
    }
}
