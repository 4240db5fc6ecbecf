/*
 * Copies the resultStatus and result entries out of the map Alipay returns.
 */
package com.melladex.qmst.model;

import java.util.Map;

/**
 * The result map Alipay's payV2 returns: resultStatus "9000" is paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // With a null map both fields stay null, so getResultStatus() returns null and not a
        // status.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
