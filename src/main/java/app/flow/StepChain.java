/*
 * Runs a list of steps one after another: each link starts the step at its index and hands that
 * step a new link for the next index, and calling next on that link continues the run. All links
 * of one run share one FlowState and one ChainHolder, through which pause, resume and cancel reach
 * the step now running. A run begins with new StepChain(steps).next().
 */
package app.flow;

import java.util.List;

public class StepChain implements Step.StepCallback {

    public final List<Step> steps;

    public final int index;

    public ChainHolder holder;

    public FlowState state;

    public StepChain(List<Step> steps) {
        this(steps, 0, new FlowState(), new ChainHolder());
    }

    public StepChain(List<Step> steps, int index, FlowState state, ChainHolder holder) {
        this.index = index;
        this.steps = steps;
        this.holder = holder;
        this.state = state;
    }

    public void next() {
        if (state.stopped) {
            return;
        }

        if (index < steps.size()) {
            Step step = steps.get(index);
            // Set before start, so a step finishing synchronously inside start leaves current
            // on the newer link that owns the step still running.
            holder.current = this;
            step.start(new StepChain(steps, index + 1, state, holder));
        } else {
            state.finished = true;
        }
    }

    /**
     * Any link forwards to the holder's current link, whose index is the running step; for
     * example, once step 1 has started, pausing the first link pauses steps.get(1).
     */
    public void pause() {
        if (holder.current != null) {
            StepChain chain = holder.current;
            if (chain == this) {
                if (index < steps.size()) {
                    steps.get(index).pause();
                }
            } else {
                chain.pause();
            }
        }
    }

    public void resume() {
        if (holder.current != null) {
            StepChain chain = holder.current;
            if (chain == this) {
                if (index < steps.size()) {
                    steps.get(index).resume();
                }
            } else {
                chain.resume();
            }
        }
    }

    public void cancel() {
        // Set first, so a step that ends later and calls next cannot start another one.
        state.stopped = true;

        if (holder.current != null) {
            StepChain chain = holder.current;
            if (chain == this) {
                if (index < steps.size()) {
                    steps.get(index).cancel();
                }
            } else {
                chain.cancel();
            }
        }
    }

    /**
     * One holder per run, so every link sees the same current link.
     */
    public static class ChainHolder {

        public StepChain current;
    }
}
