// Stand-in for Baidu speech's EventListener (com.baidu.speech), not the real SDK.
package com.baidu.speech;

/**
 * Receives the recognizer's events: name, JSON params, and unused data.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
