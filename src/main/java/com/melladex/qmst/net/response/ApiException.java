package com.melladex.qmst.net.response;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * A failed backend call and its message for the user.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    /**
     * The text to show for a failed call.
     */
    public static String getHttpExceptionMessage(Throwable e) {
        // An ApiException already carries text meant for the user and is shown unchanged.
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败";
        }
        // Either JSON library may be the one that failed, Gson or org.json.
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        // Any other failure gets the generic text.
        return "网络请求失败";
    }
}
