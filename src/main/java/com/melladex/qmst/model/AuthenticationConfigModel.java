/*
 * Gson target for the face check configuration answer; the price comes as a string in
 * data.auto_face_cost.
 */
package com.melladex.qmst.model;

/**
 * The price of the face check, in yuan.
 */
public class AuthenticationConfigModel {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String auto_face_cost;

        public String getAuto_face_cost() {
            return auto_face_cost;
        }
    }
}
