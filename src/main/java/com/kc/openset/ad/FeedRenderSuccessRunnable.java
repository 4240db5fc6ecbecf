/*
 * Passes a successful feed render to the caller's onRenderSuess with the rendered view, without
 * sending any track.
 */
package com.kc.openset.ad;

import android.view.View;

public class FeedRenderSuccessRunnable implements Runnable {

    public final FeedInteractionListener owner;
    public final View view;

    public FeedRenderSuccessRunnable(FeedInteractionListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.listener.onRenderSuess(view);
    }
}
