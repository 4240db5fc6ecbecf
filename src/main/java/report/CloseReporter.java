package report;

import java.util.Collections;

import api.EventReporter;

/**
 * Reports that the user closed the ad without reading it.
 */
public final class CloseReporter {

    private CloseReporter() {
    }

    /**
     * Sent as the reading_close event with the ad's id as its only data.
     */
    public static void report(String adId) {
        EventReporter.reportEventWithData("reading_close", Collections.singletonMap("adId", adId));
    }
}
