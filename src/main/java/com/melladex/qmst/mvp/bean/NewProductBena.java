package com.melladex.qmst.mvp.bean;

import com.melladex.qmst.net.response.HttpResult;

import java.util.List;

/**
 * The mall's products of a type (e.g. "hot").
 */
public class NewProductBena extends HttpResult<List<NewProductBena.DataDOTO>> {

    /**
     * One product; Gson fills these fields by the answer's JSON key names.
     */
    public static class DataDOTO {
        public String name;
        public String price;
        public String image;
    }
}
