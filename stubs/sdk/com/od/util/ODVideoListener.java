// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.util;

public interface ODVideoListener {
    void onLoad();

    void onShow();

    void onNo(int code, String message);

    void onClick();

    void onClose();

    void onVideoEnd();

    void onVideoSkip();
}
