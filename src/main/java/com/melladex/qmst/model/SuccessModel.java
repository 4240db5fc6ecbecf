package com.melladex.qmst.model;

/**
 * An answer that carries only its code and message (200 = done).
 */
public class SuccessModel {

    public int code;
    /**
     * Any code other than 200 means not done; msg then tells why.
     */
    public String msg;
}
