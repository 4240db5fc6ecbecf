// Stand-in for the Ximalaya open SDK (not the real SDK): a track of stubs/data/xmly-data.json.
package com.ximalaya.ting.android.opensdk.model.track;

public class Track {
    private String trackTitle;
    private int duration;

    public String getTrackTitle() {
        return trackTitle;
    }

    /** In seconds. */
    public int getDuration() {
        return duration;
    }
}
