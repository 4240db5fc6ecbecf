package util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the ad's pictures into views with Glide.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public void load(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    public void load(Context context, String url, ImageView view, int placeholder) {
        // The placeholder shows while loading and stays if loading fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** A poster as a blurred background: decoded tiny and stretched by the view. */
    public void loadBlurred(Context context, String url, ImageView view) {
        // override(24) decodes at 24 by 24 pixels; the view's scaling then blurs it.
        Glide.with(context).load(url).override(24).into(view);
    }

    public void preload(Context context, String url) {
        // Only fills Glide's cache, so a later load of the same URL can come from it.
        Glide.with(context).load(url).preload();
    }
}
