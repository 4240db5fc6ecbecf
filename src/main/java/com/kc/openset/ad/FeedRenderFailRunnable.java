/*
 * Passes a feed render failure to the caller's onRenderFail with the view the SDK reported; no
 * track is sent for it.
 */
package com.kc.openset.ad;

import android.view.View;

public class FeedRenderFailRunnable implements Runnable {

    public final FeedInteractionListener owner;
    public final View view;

    public FeedRenderFailRunnable(FeedInteractionListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.listener.onRenderFail(view);
    }
}
