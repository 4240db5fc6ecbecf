/*
 * Base for steps that need only start: pause, cancel and resume do nothing.
 */
package app.flow;

public abstract class AbstractStep implements Step {

    @Override
    public void pause() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void resume() {

    }
}
