/*
 * Ends the red packet reading when playback finishes: it restores the saved volume, hides the skip
 * and countdown labels, stops the countdown and advances the step chain.
 */
package app.voice;

import android.view.View;

import app.flow.Step;
import app.flow.StepChain;

import audio.PlayerListener;

public class CompletionListener implements PlayerListener {

    public final RedPacketPage page;
    public final Step.StepCallback callback;

    public CompletionListener(RedPacketPage page, Step.StepCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        page.restoreVolume();
        page.skipText.setVisibility(View.INVISIBLE);
        page.countText.setVisibility(View.INVISIBLE);
        page.releaseTimer();
        ((StepChain) callback).next();
    }

    /**
     * onSkipped does nothing, so only a finished playback advances the chain.
     */
    @Override
    public void onSkipped() {

    }
}
