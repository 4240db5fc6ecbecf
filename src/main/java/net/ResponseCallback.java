package net;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the raw body of a successful answer to onSuccess, and anything else to onFailure.
 */
public abstract class ResponseCallback implements Callback<ResponseBody> {

    public abstract void onSuccess(String body);

    public abstract void onFailure(ResponseError error);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx status or an empty body fails with "HTTP <code>" and no cause, e.g. "HTTP
        // 404".
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(new ResponseError("HTTP " + response.code(), null));
            return;
        }
        try {
            // string() reads the whole body and closes it, so the body is read only once; a read
            // error goes to onFailure.
            onSuccess(response.body().string());
        } catch (IOException e) {
            onFailure(new ResponseError(e.getMessage(), e));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A cancelled call (the step ended) is not answered.
        if (!call.isCanceled()) {
            onFailure(new ResponseError(t.getMessage(), t));
        }
    }
}
