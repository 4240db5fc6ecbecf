package com.melladex.qmst.net.bean;

/**
 * A banner: its picture and what a click on it opens.
 */
public class BannerItemDto {
    /**
     * Field names must match the answer's JSON keys, because Gson fills them by name.
     */
    public String path;
    public String click_event_type;
    public String click_event_value;

    public String getPath() {
        return path;
    }

    public String getClick_event_type() {
        return click_event_type;
    }

    public String getClick_event_value() {
        return click_event_value;
    }
}
