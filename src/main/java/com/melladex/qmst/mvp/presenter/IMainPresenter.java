package com.melladex.qmst.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.net.response.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's presenter for the MVP screens: calls a path of the app's backend and tells the view.
 */
public class IMainPresenter extends BasePresenter<IContract.IView> {

    /** POSTs the params; the view gets the answer's "data" as JSON text. */
    public void StartNum(String path, HashMap<String, Object> params, Class<?> type) {
        // type is not passed on: null makes send hand the view the data as JSON text.
        send(OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + path), params, null);
    }

    /** GETs with the params; the view gets the whole answer as an instance of type. */
    public void StartGet(String path, HashMap<String, Object> params, Class<?> type) {
        send(OkGoHttpUtils.get(UrlConstant.URL_MAIN_BASE + path), params, type);
    }

    private void send(OkGoHttpUtils call, HashMap<String, Object> params, Class<?> type) {
        // params must not be null; each value is sent as its String.valueOf.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            call.params(param.getKey(), param.getValue());
        }
        call.execute(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                // A body that is not a JSON object, or that lacks code, throws here; OkGoHttpUtils
                // then routes the failure to onError below.
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                if (answer.get("code").getAsInt() != 200) {
                    view.onError(answer.get("msg").getAsString());
                } else {
                    // With a type, Gson maps the whole answer (code and msg included), not only
                    // data.
                    view.onSuccess(type == null ? answer.get("data").toString() : new Gson().fromJson(answer, type));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parse failures reach the view as the user-facing text from
                // ApiException.
                view.onError(ApiException.getHttpExceptionMessage(e));
            }
        });
    }
}
