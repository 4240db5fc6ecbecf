/*
 * Wraps a single string message for the SDK's event bus; the two factories build the messages that
 * open the web page and close the voice pages.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * A message on the SDK's event bus.
 */
public class EventBusEntity {

    public String msg;

    public EventBusEntity(String msg) {
        this.msg = msg;
    }

    public static EventBusEntity createShowWebUi() {
        return new EventBusEntity("show_web_ui");
    }

    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity("close_voice_activity");
    }
}
