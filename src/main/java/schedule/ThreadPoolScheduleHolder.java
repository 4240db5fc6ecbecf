/*
 * Shared ThreadPoolSchedule, so all users share one cached pool.
 */
package schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class ThreadPoolScheduleHolder {
    public static Schedule schedule = new ThreadPoolSchedule();
}
