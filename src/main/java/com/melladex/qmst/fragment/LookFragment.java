package com.melladex.qmst.fragment;

/**
 * 积分M值记录: the records of type "JFM_add".
 */
public class LookFragment extends Province_M_Fragment {

    @Override
    protected String type() {
        return "JFM_add";
    }
}
