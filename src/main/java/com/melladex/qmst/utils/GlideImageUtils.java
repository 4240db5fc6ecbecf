/*
 * Builds Glide requests bound to the application context, so the loads follow the app's lifecycle
 * rather than a screen's; callers end each request with into(). loadToCircle is the same request
 * with a circle crop applied.
 */
package com.melladex.qmst.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.melladex.qmst.activity.base.MyApplication;

/**
 * Image requests by URL; the caller finishes them with into(ImageView).
 */
public class GlideImageUtils {

    public static RequestBuilder<Drawable> load(String url) {
        return Glide.with(MyApplication.getInstance()).load(url);
    }

    public static RequestBuilder<Drawable> loadToCircle(String url) {
        return load(url).apply(RequestOptions.circleCropTransform());
    }
}
