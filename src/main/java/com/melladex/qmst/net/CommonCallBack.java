package com.melladex.qmst.net;

import com.google.gson.Gson;
import com.melladex.qmst.event.TokenInvalidEvent;
import com.melladex.qmst.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of one backend call, on the main thread: the JSON body as T (T = String: the body as it
 * came). A body with code 401 also posts TokenInvalidEvent.
 */
public abstract class CommonCallBack<T> {

    public static final int CODE_TOKEN_INVALID = 401;

    public abstract void onSuccess(T t);

    public void onError(Throwable e) {
        ToastUtils.toastShort("网络请求失败");
    }

    @SuppressWarnings("unchecked")
    void deliver(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        // Posting the event does not stop delivery: onSuccess still follows with the body.
        if (json.optInt("code") == CODE_TOKEN_INVALID) {
            EventBus.getDefault().post(new TokenInvalidEvent(1));
        }
        // T is read from the subclass's type argument, so a callback must be an anonymous subclass
        // with a concrete T, e.g. new CommonCallBack<String>() {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        onSuccess(type == String.class ? (T) body : new Gson().fromJson(body, type));
    }
}
