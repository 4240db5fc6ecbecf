/*
 * A chain step that makes each given view invisible and then advances the chain at once; with no
 * views it simply advances.
 */
package app.voice;

import android.view.View;

import app.flow.AbstractStep;
import app.flow.Step;
import app.flow.StepChain;

import java.util.Arrays;
import java.util.List;

public class ViewHidingStep extends AbstractStep {
    public List<View> views;

    public ViewHidingStep(View... views) {
        this.views = Arrays.asList(views);
    }

    @Override
    public void start(Step.StepCallback callback) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
        ((StepChain) callback).next();
    }
}
