/*
 * Schedule that sends every task to a cached thread pool, whatever the calling thread, and returns
 * a FutureCanceller for it.
 */
package schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import cancel.Cancelable;
import cancel.FutureCanceller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolSchedule implements Schedule {
    /**
     * Cached pool: idle threads are reused, and new ones are created on demand.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public Cancelable submit(Runnable runnable) {
        return new FutureCanceller(executor.submit(runnable));
    }
}
