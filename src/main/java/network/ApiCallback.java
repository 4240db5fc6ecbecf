/*
 * Subclasses implement only onSuccess; failed calls and rejected answers are logged with the
 * request url and never reach them.
 */
package network;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.LogUtil2;

/**
 * Hands the data of a successful answer (code 200) to onSuccess; anything else is only logged.
 */
public abstract class ApiCallback<T> implements Callback<HttpResponse<T>> {

    public abstract void onSuccess(T data);

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        // Needs a body, code 200 and non-null data; code 200 with null data is only logged.
        if (body != null && body.code == 200 && body.getData() != null) {
            onSuccess(body.getData());
        } else {
            // Logs the HTTP status when there is no body, else the body's code and msg.
            LogUtil2.print("ApiCallback", call.request().url() + " answered " + (body == null ? response.code() : body.code + " " + body.msg));
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        LogUtil2.print("ApiCallback", call.request().url() + " failed: " + t);
    }
}
