package util;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The download button of a landing page: a tap starts the flow, and the bar and text follow it.
 */
public class PresenterBase implements PermissionFlow.PermissionFlowListener {

    public final PermissionFlow permissionFlow;
    public final ProgressBar progressBar;
    public final TextView downLoadTv;
    public final SingleAdDetailResult data;

    public PresenterBase(PermissionFlow permissionFlow, ProgressBar progressBar, TextView downLoadTv, SingleAdDetailResult data) {
        this.permissionFlow = permissionFlow;
        this.progressBar = progressBar;
        this.downLoadTv = downLoadTv;
        this.data = data;
        permissionFlow.register(this);
        downLoadTv.setOnClickListener(v -> {
            downLoadTv.setText("下载中…");
            permissionFlow.start(data, true);
        });
    }

    @Override
    public void onProgress(int percent) {
        progressBar.setProgress(percent);
        downLoadTv.setText("下载中 " + percent + "%");
    }

    @Override
    public void onDownloadSuccess() {
        progressBar.setProgress(100);
        downLoadTv.setText("立即安装");
    }

    @Override
    public void onDownloadFailed(int errorCode) {
        downLoadTv.setText("下载失败，点击重试");
    }

    @Override
    public void onInstallResult(String message) {
        downLoadTv.setText("打开");
    }
}
