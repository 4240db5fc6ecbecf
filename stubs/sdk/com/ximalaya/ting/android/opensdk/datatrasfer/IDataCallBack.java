// Stand-in for the Ximalaya open SDK (not the real SDK).
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T data);

    void onError(int code, String message);
}
