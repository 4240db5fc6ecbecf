// Stand-in for the OpenDsp ad SDK (not the real SDK).
package com.od.util;

public interface ODListener {
    void onClose();

    void onShow();

    void onNo(int code, String message);

    void onClick();
}
