package net;

/**
 * Why a request got no usable answer.
 */
public class ResponseError extends Exception {

    /**
     * The message may be null, since callers pass the cause's getMessage.
     */
    public ResponseError(String message, Throwable cause) {
        super(message, cause);
    }
}
