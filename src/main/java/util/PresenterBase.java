package util;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The download button of a landing page with its progress bar: a tap starts the flow, and the bar
 * and text follow it.
 */
public class PresenterBase extends DownloadStatusListener {

    public final ProgressBar progressBar;

    public PresenterBase(PermissionFlow permissionFlow, ProgressBar progressBar, TextView downLoadTv, SingleAdDetailResult data) {
        // No button text or page result: the click listener below replaces the one the super
        // constructor set.
        super(downLoadTv, permissionFlow, null, null);
        this.progressBar = progressBar;
        // Registers itself, unlike its superclass.
        permissionFlow.register(this);
        downLoadTv.setOnClickListener(v -> {
            downLoadTv.setText("下载中…");
            permissionFlow.start(data, true);
        });
    }

    @Override
    public void onProgress(int percent) {
        progressBar.setProgress(percent);
        super.onProgress(percent);
    }

    @Override
    public void onDownloadSuccess() {
        // Filled to 100 on success, since progress with an unknown length stays at 0.
        progressBar.setProgress(100);
        super.onDownloadSuccess();
    }
}
