// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.util;

import android.view.View;

import java.util.List;

public interface ODInformationListener {
    void loadSuccess(List<View> list);

    void onShow(View view);

    void onError(String code, String message);

    void onClose(View view);

    void onClick(View view);
}
