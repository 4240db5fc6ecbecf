/*
 * Cancelable that wraps a Future in an AtomicReference, so the Future is cancelled at most once.
 */
package cancel;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class FutureCanceller extends AtomicReference<Future<?>> implements Cancelable {
    public FutureCanceller(Future<?> future) {
        super(future);
    }

    @Override
    public void cancel() {
        // getAndSet(null) lets only the first caller, even across threads, receive the future;
        // later calls see null.
        Future<?> future = getAndSet(null);
        if (future != null) {
            if (!future.isCancelled() && !future.isDone()) {
                // Passing true interrupts the task if it is already running.
                future.cancel(true);
            }
        }
    }
}
