package schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import cancel.Cancelable;
import cancel.FutureCanceller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs every task on a cached thread pool and always returns a canceller.
 */
public class ThreadPoolSchedule implements Schedule {
    public ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public Cancelable submit(Runnable runnable) {
        Future<?> future = executor.submit(runnable);
        return new FutureCanceller(future);
    }
}
