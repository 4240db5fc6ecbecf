package com.kc.openset.xmlyui;

import android.os.Handler;

/**
 * The track chosen in the play list and the handler of the screen that shows it (message 1: the
 * choice changed).
 */
public class PlaybackState {
    /**
     * An index into the play list; it is set before message 1 is sent.
     */
    public int currentIndex;
    public Handler handler;
}
