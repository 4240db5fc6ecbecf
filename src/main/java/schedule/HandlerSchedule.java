/*
 * Schedule that runs tasks on the main thread: inline when the caller is already on it, otherwise
 * posted to a Handler on the main looper.
 */
package schedule;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import cancel.Cancelable;
import cancel.HandlerCanceller;

public class HandlerSchedule implements Schedule {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Cancelable submit(Runnable runnable) {
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (isMain) {
            runnable.run();
            return null;
        }else {
            mainHandler.post(runnable);
            // Only the posted case returns a handle; the inline case has already run, so it
            // returns null.
            return new HandlerCanceller(mainHandler,runnable);
        }
    }
}
