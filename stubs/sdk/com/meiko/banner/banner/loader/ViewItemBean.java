// Stand-in for the HBanner library (com.meiko.banner), not the real library.
package com.meiko.banner.banner.loader;

import android.net.Uri;

/**
 * A banner page as the app hands it to the banner.
 */
public class ViewItemBean extends ViewItem {

    public ViewItemBean(int type, String title, Uri url, int time, String clickEventType, String clickEventValue) {
        super(type, title, url.toString(), time, clickEventType, clickEventValue);
    }
}
