package com.meltara.speech.voicereadsdk.bean;

/**
 * The voice ad service's answer: code 200 on success, with the payload in data.
 */
public class HttpResponse<T> {

    public int code;

    public String msg;

    public T data;

    /**
     * May be null even when code is 200, which is why callers check both.
     */
    public T getData() {
        return data;
    }
}
