package com.melladex.qmst.fragment;

/**
 * 城市服务商现金M值记录: the records of type "CXJM_add".
 */
public class JiFen_M_Fragment extends Province_M_Fragment {

    @Override
    protected String type() {
        return "CXJM_add";
    }
}
