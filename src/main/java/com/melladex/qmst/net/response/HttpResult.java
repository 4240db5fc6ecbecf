package com.melladex.qmst.net.response;

/**
 * A backend answer: code, msg and its data.
 */
public class HttpResult<T> {
    /**
     * Named as the answer's JSON keys; IMainPresenter treats code 200 as success.
     */
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
