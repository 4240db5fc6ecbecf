package report;

import network.ApiCallback;
import util.LogUtil2;

/**
 * The answer to the report of the microphone permission's state.
 */
public class PermissionReportCallback extends ApiCallback<Object> {

    /**
     * Only logs; failed answers are logged by ApiCallback.
     */
    @Override
    public void onSuccess(Object data) {
        LogUtil2.print("report", "permission reported");
    }
}
