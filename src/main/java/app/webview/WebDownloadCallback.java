/*
 * Sends permission-flow download and install results back to the location screen's web page. Each
 * result calls the page's download_result or install_result function, with JSON built from the
 * activity's current ad.
 */
package app.webview;

import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import util.JsonUtil;
import util.PermissionFlow.PermissionFlowListener;

public class WebDownloadCallback implements PermissionFlowListener {

    public final SpeechWebLocationActivity activity;

    public WebDownloadCallback(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess() {
        SingleAdDetailResult adDetail = activity.adDetail;
        // Success always sends "100" and true in the last two fields.
        WebDownloadInfoBean bean = new WebDownloadInfoBean(adDetail.adName, adDetail.packageName, "100", true);
        activity.callJs("download_result", JsonUtil.gson.toJson(bean));
    }

    @Override
    public void onDownloadFailed(int errorCode) {
        SingleAdDetailResult adDetail = activity.adDetail;
        // Failure sends the error code as text with false; e.g. -1 becomes "-1".
        WebDownloadInfoBean bean = new WebDownloadInfoBean(adDetail.adName, adDetail.packageName, String.valueOf(errorCode), false);
        activity.callJs("download_result", JsonUtil.gson.toJson(bean));
    }

    @Override
    public void onInstallResult(String message) {
        // The message is wrapped in double quotes to form a JS string argument; e.g. ok is passed
        // as "ok".
        activity.callJs("install_result", String.format("\"%s\"", message));
    }
}
