package com.meltara.speech.voicereadsdk.senduobus;

import cancel.Cancelable;

/**
 * Where a task runs; the handle (null when it ran at once) cancels it.
 */
public interface Schedule {
    /**
     * Null when the runnable already ran, so check before cancelling.
     */
    Cancelable submit(Runnable runnable);
}
