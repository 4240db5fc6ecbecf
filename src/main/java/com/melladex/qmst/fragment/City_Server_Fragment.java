package com.melladex.qmst.fragment;

/**
 * 城市服务商积分M值记录: the records of type "CJFM_add".
 */
public class City_Server_Fragment extends Province_M_Fragment {

    @Override
    protected String type() {
        // City points records; JiFen_M_Fragment lists city cash (CXJM_add).
        return "CJFM_add";
    }
}
