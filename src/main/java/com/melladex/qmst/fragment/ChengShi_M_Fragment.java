package com.melladex.qmst.fragment;

/**
 * 区域服务商现金M值记录: the records of type "DXJM_add".
 */
public class ChengShi_M_Fragment extends Province_M_Fragment {

    @Override
    protected String type() {
        // Record types differ only by prefix, e.g. CXJM_add; the spelling must match.
        return "DXJM_add";
    }
}
