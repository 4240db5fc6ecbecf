package report;

import network.ApiCallback;
import util.LogUtil2;

/**
 * The answer to the report that the advertised app is installed.
 */
public class ActivateReportCallback extends ApiCallback<Object> {

    /**
     * Only logs; failed answers are logged by ApiCallback.
     */
    @Override
    public void onSuccess(Object data) {
        LogUtil2.print("report", "activate reported");
    }
}
