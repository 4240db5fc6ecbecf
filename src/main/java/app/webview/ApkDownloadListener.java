/*
 * Treats every WebView download as an APK. Each URL maps to a fixed file in the app's external
 * Downloads folder. If that file exists, the listener reports an ongoing download or installs a
 * finished one. Otherwise, and for any other existing file, it starts the download through
 * ApkDownloader.
 */
package app.webview;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.io.File;

import util.ApkDownloader;
import util.FileNameUtil;
import util.InstallUtil;
import util.ToastUtil;

public class ApkDownloadListener implements DownloadListener {

    public final SpeechWebLocationActivity activity;
    public ApkDownloader downloader;

    public ApkDownloadListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
        this.downloader = new ApkDownloader(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The file name is derived from the URL plus ".apk", so the same URL always maps to the
        // same path.
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + FileNameUtil.fileNameFromUrl(url) + ".apk";

        File target = new File(savePath);
        // A file that exists but is neither downloading nor DONE, such as a leftover partial file,
        // falls through and is downloaded again.
        if (target.exists()) {
            if (downloader.isDownloading(savePath)) {
                ToastUtil.show("正在下载中...");
                return;
            }

            boolean downloadedSuccess = downloader.getState(savePath) == ApkDownloader.DONE;
            if (downloadedSuccess) {
                InstallUtil.install(activity, savePath);
                return;
            }

        }

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setSavePath(savePath);
        downloader.startDownload(downloadInfo);
    }
}
