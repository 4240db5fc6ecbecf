/*
 * Shared PoolSchedule, which moves main-thread work onto a cached pool.
 */
package schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class MainPoolScheduleHolder {
    public static Schedule schedule = new PoolSchedule();
}
