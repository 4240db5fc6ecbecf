package com.melladex.qmst.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (12.5 * 100 is 1250, without binary rounding).
 */
public class DoubleUtils {

    public static BigDecimal mul(double a, double b) {
        // Double.toString gives the shortest decimal form, e.g. 0.1 rather than its exact binary
        // value.
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b)));
    }
}
