/*
 * Handles taps on the red packet page's skip label. With closeMode 2 it stops playback without
 * triggering completion, restores the volume, ends the countdown and advances the chain; any other
 * mode exits through ExitHelper.
 */
package app.voice;

import android.view.View;

import app.flow.Step;
import app.flow.StepChain;

import util.ExitHelper;

public class SkipClickListener implements View.OnClickListener {

    public final RedPacketPage page;
    public final Step.StepCallback callback;

    public SkipClickListener(RedPacketPage page, Step.StepCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (page.closeMode == 2) {
            page.playback.setListener(null);
            page.playback.stop();
            page.restoreVolume();
            page.releaseTimer();
            ((StepChain) callback).next();
        } else {
            ExitHelper.Holder.instance.exit();
        }
    }

}
