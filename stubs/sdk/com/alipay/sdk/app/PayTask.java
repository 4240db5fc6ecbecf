// Stand-in for the Alipay SDK (com.alipay.sdk.app), not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * payV2 answers at once, unpaid: resultStatus "6001" (the user cancelled). Only a test may make
 * the next answer paid ("9000") through payNextForTest().
 */
public class PayTask {

    private static final AtomicBoolean PAY_NEXT = new AtomicBoolean();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only (no real SDK has it): the next payV2 call answers paid.
     */
    public static void payNextForTest() {
        PAY_NEXT.set(true);
    }

    /**
     * isShowPayLoading is ignored here; the real payV2 blocks until the Alipay screen closes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (PAY_NEXT.getAndSet(false)) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        Log.i("PayTask", "stand-in: order " + orderInfo + " -> " + result.get("resultStatus"));
        return result;
    }
}
