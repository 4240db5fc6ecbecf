/*
 * A main-thread handler paired with a task that reruns its runnable every 100 ms. Post the task
 * once to begin; setting running to false ends the cycle at its next turn.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every 100 ms while running holds.
 */
public class RepeatHandler extends Handler {

    public boolean running = true;
    public RepeatTask task;

    public RepeatHandler() {
        super(Looper.getMainLooper());
    }

    public static class RepeatTask implements Runnable {

        public final RepeatHandler handler;
        public final Runnable runnable;

        public RepeatTask(RepeatHandler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Once running is false the task neither runs nor reposts, so turning running back on
            // needs a fresh post.
            if (handler.running) {
                runnable.run();
                handler.postDelayed(this, 100);
            }
        }
    }
}
