package com.melladex.qmst.mvp;

/**
 * The M value totals of "api/m": 现金 (XIM) and 积分 (JFM) M values, basic and as district (D),
 * city (C) and province (p) service provider.
 */
public class ZfbCzBean {
    /**
     * Doubles, so sums can show float error, e.g. 0.1 + 0.2 gives 0.30000000000000004; format them
     * before display.
     */
    public double JFM, CJFM, DJFM, XIM, CXJM, DXJM, pXFM, pJFM;

    public double getJFM() {
        return JFM;
    }

    public double getCJFM() {
        return CJFM;
    }

    public double getDJFM() {
        return DJFM;
    }

    public double getXIM() {
        return XIM;
    }

    public double getCXJM() {
        return CXJM;
    }

    public double getDXJM() {
        return DXJM;
    }

    public double getpXFM() {
        return pXFM;
    }

    public double getpJFM() {
        return pJFM;
    }
}
