package app.flow;

/**
 * One unit of a StepChain; start2 receives the chain that runs the following step.
 */
public interface Step {

    void start2(StepCallback callback);

    void pause();

    void cancel();

    void resume();

    interface StepCallback {

    }
}
