/*
 * Advances the guide to its first step when the start-guide audio completes; a playback error
 * leaves the guide unchanged.
 */
package app.voice;

import audio.PlayerListener;

public class FirstStepListener implements PlayerListener {
    public final GuidePresenter presenter;

    public FirstStepListener(GuidePresenter presenter) {
       this.presenter = presenter;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete() {
        presenter.showFirstStepGuide();
    }
}
