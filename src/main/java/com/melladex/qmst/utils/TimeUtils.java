package com.melladex.qmst.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Local-time conversions, in epoch milliseconds.
 */
public class TimeUtils {

    /** The start (00:00) of the local day holding the time. */
    public static long getZeroClockTimestamp(long time) {
        // Uses the device's default time zone, so one instant can fall on different days on
        // differently set devices.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The time the text names in the pattern; 0 when it does not parse. */
    public static long getStringToDate(String text, String pattern) {
        try {
            // A fresh format on each call, because SimpleDateFormat instances cannot be shared
            // across threads. A null text or a bad pattern throws rather than returning 0.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            // 0 is also a real time, the epoch, so callers cannot tell it from a failed parse.
            return 0;
        }
    }
}
