// Stand-in for the HBanner library (com.meiko.banner), not the real library.
package com.meiko.banner.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of a banner page by the item's type, and fills it with the item.
 */
public interface ViewLoaderInterface<T extends View> {

    T createView(Context context, int viewType);

    void onPrepared(Context context, Object item, T view, String title);

    void onDestroy(T view);
}
