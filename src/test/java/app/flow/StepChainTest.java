/*
 * Checks how StepChain behaves when a step finishes inside its own start call. RecordingStep only
 * records which of start, pause and cancel reached it. Built with endsAtOnce, it casts the
 * callback to the chain and calls next() before start returns. The test asserts that pause and
 * cancel then reach only the step still running, and that a next() after cancel leaves
 * state.finished false.
 */
package app.flow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StepChainTest {

    static class RecordingStep extends AbstractStep {

        final boolean endsAtOnce;

        boolean started, paused, cancelled;

        RecordingStep(boolean endsAtOnce) {
            this.endsAtOnce = endsAtOnce;
        }

        @Override
        public void start(StepCallback callback) {
            started = true;
            // The chain advances while this start call is still on the stack, which is the case
            // the test exercises.
            if (endsAtOnce) {
                ((StepChain) callback).next();
            }
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Test
    public void pauseAndCancelReachTheStepStillRunningAfterOneThatEndedAtOnce() {
        RecordingStep instant = new RecordingStep(true);
        RecordingStep waiting = new RecordingStep(false);
        StepChain chain = new StepChain(Arrays.asList(instant, waiting));

        chain.next();
        assertTrue(waiting.started);

        chain.pause();
        chain.cancel();
        assertTrue(waiting.paused);
        assertTrue(waiting.cancelled);
        assertFalse(instant.paused);
        assertFalse(instant.cancelled);

        chain.next();
        assertFalse(chain.state.finished);
    }
}
