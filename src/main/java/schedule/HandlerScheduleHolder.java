/*
 * Shared HandlerSchedule, so all users share one main-thread Handler.
 */
package schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class HandlerScheduleHolder {
    public static Schedule schedule = new HandlerSchedule();
}
