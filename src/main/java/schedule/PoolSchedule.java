package schedule;

import android.os.Looper;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import cancel.Cancelable;
import cancel.FutureCanceller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PoolSchedule implements Schedule {
    public ExecutorService executor = Executors.newCachedThreadPool();

    // Moves work off the main thread; on any other thread it runs inline.
    @Override
    public Cancelable submit(Runnable runnable) {
        // Only work submitted from the main thread is cancelable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return new FutureCanceller(executor.submit(runnable));
        } else {
            runnable.run();
            // Inline runs return null, so callers must null-check the result.
            return null;
        }
    }
}
