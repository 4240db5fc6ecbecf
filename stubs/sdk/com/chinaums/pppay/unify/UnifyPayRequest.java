// Stand-in for the chinaums pay SDK (com.chinaums.pppay.unify), not the real SDK.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
