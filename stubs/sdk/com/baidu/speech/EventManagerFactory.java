// Stand-in for Baidu speech's EventManagerFactory (com.baidu.speech), not the real SDK.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the stand-in recognizer. It "hears" the text a run has set with {@link #hearNext} for the
 * next recording, or nothing. On "asr.stop" it answers on the main thread: "asr.partial" with
 * {"result_type":"final_result","results_recognition":[text]} then "asr.finish" with {"error":0},
 * or, when nothing was heard, "asr.finish" with {"error":3,"sub_error":3101}; "asr.exit" last.
 */
public final class EventManagerFactory {

    private static String next;

    private EventManagerFactory() {
    }

    /** The text the next recording hears; null for silence. */
    public static synchronized void hearNext(String text) {
        next = text;
    }

    private static synchronized String takeHeard() {
        String text = next;
        next = null;
        return text;
    }

    public static EventManager create(Context context, String type) {
        return new EventManager() {
            final List<EventListener> listeners = new ArrayList<>();
            final Handler main = new Handler(Looper.getMainLooper());
            boolean listening;

            @Override
            public void registerListener(EventListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(EventListener listener) {
                listeners.remove(listener);
            }

            @Override
            public void send(String name, String params, byte[] data, int offset, int length) {
                if (name.equals("asr.start")) {
                    listening = true;
                    answer("asr.ready", "{}");
                } else if (name.equals("asr.stop") && listening) {
                    listening = false;
                    // Text comes from hearNext, not the microphone the Baidu recognizer records
                    // from; quotes are stripped so the JSON stays valid.
                    String heard = takeHeard();
                    if (heard == null || heard.isEmpty()) {
                        answer("asr.finish", "{\"error\":3,\"sub_error\":3101,\"desc\":\"no speech\"}");
                    } else {
                        answer("asr.partial", "{\"result_type\":\"final_result\",\"results_recognition\":[\""
                                + heard.replace("\"", "") + "\"]}");
                        answer("asr.finish", "{\"error\":0,\"sub_error\":0}");
                    }
                    answer("asr.exit", "{}");
                } else if (name.equals("asr.cancel")) {
                    listening = false;
                }
            }

            private void answer(String event, String json) {
                main.post(() -> {
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(event, json, null, 0, 0);
                    }
                });
            }
        };
    }
}
