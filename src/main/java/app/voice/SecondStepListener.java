/*
 * Ends the guide's final stage when the second-step audio completes: the voice button and success
 * view appear and the second-step button hides. A playback error changes nothing.
 */
package app.voice;

import android.view.View;

import audio.PlayerListener;

public class SecondStepListener implements PlayerListener {
    public final GuidePresenter presenter;

    public SecondStepListener(GuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete() {
        presenter.secondStepLayer.setVisibility(View.VISIBLE);
        presenter.voiceButton.setVisibility(View.VISIBLE);
        presenter.secondStepButton.setVisibility(View.INVISIBLE);
        presenter.successView.setVisibility(View.VISIBLE);
    }
}
