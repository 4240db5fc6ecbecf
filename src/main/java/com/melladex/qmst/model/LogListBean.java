package com.melladex.qmst.model;

import com.melladex.qmst.net.response.HttpResult;

import java.util.List;

/**
 * One page of M value records of a type ("api/m/log").
 */
public class LogListBean extends HttpResult<List<LogListBean.DataDOTO>> {

    public static class DataDOTO {
        /**
         * Kept as a string, so parse it before any arithmetic.
         */
        public String num;
        public String remark;
        public String create_time;
    }
}
