// Stand-in for the chinaums face SDK (com.chinaums.face.sdk), not the real SDK.
package com.chinaums.face.sdk.callback;

public interface ResultCallback {

    void onResult(String respCode, String respMsg);
}
