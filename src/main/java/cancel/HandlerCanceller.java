/*
 * Cancelable for a Runnable posted to a Handler; it removes the Runnable from the queue if it has
 * not run yet.
 */
package cancel;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class HandlerCanceller implements Cancelable {

    /**
     * Weak, so this handle does not keep the runnable alive; once it is collected, cancel does
     * nothing.
     */
    public final WeakReference<Runnable> runnableRef;

    public final Handler handler;

    public HandlerCanceller(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnableRef = new WeakReference<>(runnable);
    }

    @Override
    public void cancel() {
        Runnable runnable = runnableRef.get();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
