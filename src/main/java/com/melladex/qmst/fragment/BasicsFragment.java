/*
 * Gives SumFragment the basic totals: XIM as the cash figure and JFM as the points figure.
 */
package com.melladex.qmst.fragment;

import com.melladex.qmst.mvp.ZfbCzBean;

/**
 * 基础: the XIM and JFM totals.
 */
public class BasicsFragment extends SumFragment {

    @Override
    protected double cash(ZfbCzBean m) {
        return m.getXIM();
    }

    @Override
    protected double points(ZfbCzBean m) {
        return m.getJFM();
    }
}
