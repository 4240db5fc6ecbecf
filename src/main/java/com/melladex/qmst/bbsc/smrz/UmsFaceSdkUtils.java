/*
 * Lazily created singleton with three methods whose bodies are empty, so calling any of them has
 * no effect.
 */
package com.melladex.qmst.bbsc.smrz;

public class UmsFaceSdkUtils {


    private static UmsFaceSdkUtils instance;

    private UmsFaceSdkUtils(){

    }

    public static UmsFaceSdkUtils getInstance(){
        if (instance==null){
            instance = new UmsFaceSdkUtils();
        }
        return instance;
    }

    public void initUmsFaceSdk(){
    }

    public void faceRecUmsFaceSdk(){
    }

    public void registUmsFaceSdk() {
    }
}
