// Stand-in for Baidu speech's EventManager (com.baidu.speech), not the real SDK.
package com.baidu.speech;

/**
 * A speech recognizer driven by named events ("asr.start", "asr.stop", "asr.cancel").
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
