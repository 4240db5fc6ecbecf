/*
 * Gives SumFragment the district service provider totals: DXJM as cash and DJFM as points.
 */
package com.melladex.qmst.fragment;

import com.melladex.qmst.mvp.ZfbCzBean;

/**
 * 区域服务商: the DXJM and DJFM totals.
 */
public class CityFragment extends SumFragment {

    @Override
    protected double cash(ZfbCzBean m) {
        return m.getDXJM();
    }

    @Override
    protected double points(ZfbCzBean m) {
        return m.getDJFM();
    }
}
