package com.melladex.qmst.model;

import com.melladex.qmst.net.response.HttpResult;

import java.util.List;

/**
 * The fuel partner's parameters: each result opens the fuel page.
 */
public class RefuelingModel extends HttpResult<List<RefuelingModel.DataBean>> {

    public static class DataBean {
        /**
         * Each string opens the fuel page as sent; there may be several.
         */
        public String result;

        public String getResult() {
            return result;
        }
    }
}
