package util;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The read-first landing's download button: a tap downloads the advertised app (or opens it once
 * installed), and the button's text follows the download and the install.
 */
public class DownloadStatusListener implements PermissionFlow.PermissionFlowListener {

    public final TextView downloadText;
    public final PermissionFlow flow;

    /**
     * Does not register itself with the flow; its owner registers it to hear updates. A tap opens
     * the app once installed, otherwise downloads or installs.
     */
    public DownloadStatusListener(TextView downloadText, PermissionFlow flow, String buttonMsg, OverPageResult pageResult) {
        this.downloadText = downloadText;
        this.flow = flow;
        downloadText.setOnClickListener(v -> flow.start(pageResult.downloadUrl, true));
    }

    @Override
    public void onProgress(int percent) {
        downloadText.setText("下载中 " + percent + "%");
    }

    @Override
    public void onDownloadSuccess() {
        downloadText.setText("立即安装");
    }

    @Override
    public void onDownloadFailed(int errorCode) {
        // The error code is not shown; every failure offers the same retry text.
        downloadText.setText("下载失败，点击重试");
    }

    @Override
    public void onInstallResult(String message) {
        downloadText.setText("打开");
    }
}
