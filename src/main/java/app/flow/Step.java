package app.flow;

/**
 * One unit of a StepChain; start receives the chain that runs the following step.
 */
public interface Step {

    void start(StepCallback callback);

    void pause();

    void cancel();

    void resume();

    interface StepCallback {

    }
}
