// Stand-in for the HBanner library (com.meiko.banner), not the real library.
package com.meiko.banner.banner.loader;

/**
 * One banner page as the image loader gets it: its type, title, address, time shown (ms) and what a
 * click on it does.
 */
public class ViewItem {
    final int type;
    final String title;
    final String url;
    final int time;
    final String clickEventType;
    final String clickEventValue;

    ViewItem(int type, String title, String url, int time, String clickEventType, String clickEventValue) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.time = time;
        this.clickEventType = clickEventType;
        this.clickEventValue = clickEventValue;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }

    public String getClick_event_type() {
        return clickEventType;
    }

    public String getClick_event_value() {
        return clickEventValue;
    }
}
