/*
 * Shared DirectSchedule instance for callers that want inline execution.
 */
package schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class DirectScheduleHolder {
    public static Schedule schedule = new DirectSchedule();
}
