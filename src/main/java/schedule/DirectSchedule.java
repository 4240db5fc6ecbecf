/*
 * Schedule that runs each task at once on the calling thread and returns null, since nothing is
 * left to cancel.
 */
package schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import cancel.Cancelable;

public class DirectSchedule implements Schedule {
    @Override
    public Cancelable submit(Runnable runnable) {
        runnable.run();
        return null;
    }
}
