package com.melladex.qmst.event;

/**
 * Posted on the EventBus when the backend answers that the user's token is no longer valid
 * (code 1).
 */
public class TokenInvalidEvent {

    public int code;

    public TokenInvalidEvent(int code) {
        // Keeps the backend's code so subscribers can tell which answer caused it.
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
