// Stand-in for the updatelibrary (com.maning.updatelibrary), not the real library.
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an apk with OkHttp into the app's files dir, reporting start, progress, completion or
 * failure on the main thread; installAPK only logs the apk it would install.
 */
public class InstallUtils {

    private static final String TAG = "InstallUtils";
    private static OkHttpClient client;

    private final Context context;
    private String apkUrl;
    private DownloadCallBack callBack;

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        /**
         * Never called in this stub, which has no way to cancel a download.
         */
        void cancle();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private InstallUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void startDownload() {
        final DownloadCallBack cb = callBack;
        HttpUrl url = apkUrl == null ? null : HttpUrl.parse(apkUrl);
        if (url == null) {
            post(() -> {
                if (cb != null) {
                    cb.onFail(new IllegalArgumentException("bad apk url: " + apkUrl));
                }
            });
            return;
        }
        final File file = new File(context.getFilesDir(), fileName(url));
        post(() -> {
            if (cb != null) {
                cb.onStart();
            }
        });
        client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + apkUrl);
                    }
                    ResponseBody body = r.body();
                    final long total = body.contentLength();
                    long current = 0;
                    int lastPercent = -1;
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            int percent = total > 0 ? (int) (current * 100 / total) : -1;
                            if (total > 0 && percent != lastPercent) {
                                lastPercent = percent;
                                final long done = current;
                                post(() -> {
                                    if (cb != null) {
                                        cb.onLoading(total, done);
                                    }
                                });
                            }
                        }
                    }
                    final String path = file.getAbsolutePath();
                    post(() -> {
                        if (cb != null) {
                            cb.onComplete(path);
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    fail(cb, e);
                }
            }
        });
    }

    private static String fileName(HttpUrl url) {
        List<String> segments = url.pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.endsWith(".apk") ? last : "update.apk";
    }

    private static void fail(DownloadCallBack cb, Exception e) {
        post(() -> {
            if (cb != null) {
                cb.onFail(e);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Log.w(TAG, "stand-in: no apk to install at " + path);
            if (callBack != null) {
                callBack.onFail(new FileNotFoundException(String.valueOf(path)));
            }
            return;
        }
        // This only logs the file and reports success, while the library hands the apk to the
        // system installer.
        Log.i(TAG, "stand-in: would install " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
