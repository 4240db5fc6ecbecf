/*
 * Singleton that loads resource and URL images into views through Glide. Each load first goes
 * through with(), which returns null for a null context or a finishing or destroyed activity, so
 * those calls simply do nothing. loadRoundCornerImg converts its radius from dp to pixels and
 * applies a center crop before rounding the corners.
 */
package com.melladex.qmst.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images into views; a screen that is gone (null context, destroyed activity) loads nothing.
 */
public class GlideUtils {

    private static final GlideUtils instance = new GlideUtils();

    private GlideUtils() {
    }

    public static GlideUtils getInstances() {
        return instance;
    }

    public void loadNormalImg(Context context, ImageView imageView, int resId) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.load(resId).into(imageView);
        }
    }

    public void loadRoundCornerImg(Context context, ImageView imageView, float radiusDp, String url, int placeholderResId) {
        RequestManager manager = with(context);
        if (manager != null) {
            // Converts dp to pixels and clamps to at least 1, since RoundedCorners rejects a
            // radius below 1; e.g. 8dp at density 2.75 gives 22px, while 0.2dp at density 1
            // truncates to 0 and becomes 1.
            int radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
            manager.load(url).placeholder(placeholderResId).transform(new CenterCrop(), new RoundedCorners(radius))
                    .into(imageView);
        }
    }

    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        // Glide.with throws for a destroyed activity, so such contexts are filtered out here.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }
}
