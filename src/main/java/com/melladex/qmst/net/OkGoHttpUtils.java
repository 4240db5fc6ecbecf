/*
 * Each instance holds one request's method, URL, params and headers. send() turns them into an
 * OkHttp request on one shared client and enqueues it. It hands the body to CommonCallBack.deliver
 * on the main thread, and a parse failure becomes onError. Params and headers keep the order in
 * which they were added.
 */
package com.melladex.qmst.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melladex.qmst.utils.SpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One backend call, built in a chain: params, headers, then execute. The user's token goes along
 * as header "token"; the answer reaches the callback on the main thread.
 */
public class OkGoHttpUtils {

    /**
     * Created on the first send by client(), then shared by every call, so all calls share the 15
     * second connect timeout.
     */
    private static OkHttpClient client;
    /**
     * Callbacks are posted here because OkHttp calls Callback on its own worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean post;
    private final String url;
    /**
     * Values are stored as text through String.valueOf, so a null value goes out as the string
     * "null".
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private OkGoHttpUtils(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    public static OkGoHttpUtils post(String url) {
        return new OkGoHttpUtils(true, url);
    }

    public static OkGoHttpUtils get(String url) {
        return new OkGoHttpUtils(false, url);
    }

    public OkGoHttpUtils params(String key, Object value, boolean... isReplace) {
        // A repeated key replaces the earlier value, since the map holds one value per key.
        params.put(key, String.valueOf(value));
        return this;
    }

    public OkGoHttpUtils addHeadersParams(String key, String value) {
        headers.put(key, value);
        return this;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public <T> void execute(CommonCallBack<T> callBack) {
        send(callBack, null);
    }

    /**
     * As execute, with a loading dialog over the activity until the answer arrives.
     */
    public <T> void loadingExecute(Activity activity, CommonCallBack<T> callBack) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        send(callBack, dialog);
    }

    private <T> void send(final CommonCallBack<T> callBack, final ProgressDialog dialog) {
        Request.Builder request = new Request.Builder();
        String token = SpUtils.getToken();
        // A token header set by the caller replaces the stored one; with no stored token, none is
        // added.
        if (!TextUtils.isEmpty(token) && !headers.containsKey("token")) {
            request.header("token", token);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (post) {
            // POST sends the params as a form-encoded body; GET adds them to the URL as query
            // parameters.
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
            request.url(url).post(body.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, before anything is
            // enqueued.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            request.url(query.build());
        }
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(dialog, () -> callBack.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread before the switch to the main thread, and
                // close releases the response.
                String body = response.body().string();
                response.close();
                finish(dialog, () -> {
                    try {
                        // deliver parses the JSON and maps it to T; a malformed body or a
                        // mismatched type goes to onError.
                        callBack.deliver(body);
                    } catch (Exception e) {
                        callBack.onError(e);
                    }
                });
            }
        });
    }

    private static void finish(ProgressDialog dialog, Runnable task) {
        MAIN.post(() -> {
            // execute passes no dialog, so only loadingExecute calls have one to close before the
            // callback runs.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            task.run();
        });
    }
}
