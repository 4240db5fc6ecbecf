package com.melladex.qmst.model;

import java.util.List;

/**
 * One page of M value records of a type ("api/m/log").
 */
public class LogListBean {
    public int code;
    public String msg;
    public List<DataDOTO> data;

    public List<DataDOTO> getData() {
        return data;
    }

    public static class DataDOTO {
        public String num;
        public String remark;
        public String create_time;
    }
}
