/*
 * Downloads a URL to a file path on the shared thread pool and reports progress and the outcome to
 * one listener through the handler scheduler. A static map keyed by save path records each path's
 * state, so every instance sees the same state and callers can skip a download already running or
 * reuse one already done. The HTTP client is created on first use and shared by all instances.
 */
package util;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import schedule.HandlerScheduleHolder;
import schedule.ThreadPoolScheduleHolder;

/**
 * Downloads files in the background; the listener hears progress and the outcome on the main thread.
 */
public class ApkDownloader {

    public static final int DOWNLOADING = 1;
    public static final int FAILED = -1;
    public static final int DONE = -3;

    /**
     * Static and concurrent because pool threads write it while callers read it, and it outlives
     * any one downloader.
     */
    private static final Map<String, Integer> STATES = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    public PermissionFlow.PermissionFlowListener listener;

    public ApkDownloader(Context context) {
    }

    public boolean isDownloading(String savePath) {
        return getState(savePath) == DOWNLOADING;
    }

    /** DOWNLOADING, FAILED, DONE, or 0 when this path was never downloaded. */
    public int getState(String savePath) {
        Integer state = STATES.get(savePath);
        return state == null ? 0 : state;
    }

    public void startDownload(DownloadInfo info) {
        // Marked before the task is queued, so a second start for the same path sees DOWNLOADING
        // at once through isDownloading.
        STATES.put(info.savePath, DOWNLOADING);
        // Read once here, so a later change to the field does not redirect this download's
        // callbacks.
        PermissionFlow.PermissionFlowListener target = listener;
        ThreadPoolScheduleHolder.schedule.submit(() -> {
            int code;
            try {
                code = download(info, target);
            } catch (Exception e) {
                LogUtil2.print("ApkDownloader", info.url + " failed: " + e);
                code = FAILED;
            }
            // A result of 0 becomes DONE; an HTTP status such as 404, or a thrown exception,
            // becomes FAILED. The listener still receives the status itself, for example
            // onDownloadFailed(404), or -1 after an exception.
            STATES.put(info.savePath, code == 0 ? DONE : FAILED);
            final int result = code;
            HandlerScheduleHolder.schedule.submit(() -> {
                if (target == null) {
                    return;
                }
                if (result == 0) {
                    target.onDownloadSuccess();
                } else {
                    target.onDownloadFailed(result);
                }
            });
        });
    }

    /** 0 when saved, else the HTTP status. */
    private static int download(DownloadInfo info, PermissionFlow.PermissionFlowListener target) throws Exception {
        // The lock keeps two pool threads from each creating a client on first use.
        synchronized (ApkDownloader.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(info.url).build()).execute()) {
            // A non-success status is returned as the result without writing any file.
            if (!response.isSuccessful() || response.body() == null) {
                return response.code();
            }
            File file = new File(info.savePath);
            file.getParentFile().mkdirs();
            long total = response.body().contentLength();
            long done = 0;
            int shown = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is a whole percent of the declared length: 4096 of 10000 bytes
                    // gives 40. When the server sends no length, contentLength is -1 and progress
                    // stays 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a changed percent is posted, so a large file posts about one update per
                    // percent instead of one per 8 KB buffer.
                    if (percent != shown && target != null) {
                        shown = percent;
                        HandlerScheduleHolder.schedule.submit(() -> target.onProgress(percent));
                    }
                }
            }
            return 0;
        }
    }
}
