/*
 * Configures the PictureSelector library for picking a single item and supplies the image engine
 * its screens use to draw thumbnails, folder covers and previews. initSingleConfig chains the
 * options and starts the gallery with forResult, so the calling activity must handle
 * PictureConfig.CHOOSE_REQUEST in its result callback. The nested GlideEngine singleton routes
 * every image the gallery shows through Glide.
 */
package com.melladex.qmst.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Opens the PictureSelector gallery for one picture; the result comes to the activity's
 * onActivityResult with PictureConfig.CHOOSE_REQUEST.
 */
public class PictureSelectorConfig {

    /**
     * chooseMode is the gallery's media type (PictureMimeType: 0 all, 1 images, 2 videos);
     * selectList is the current selection, isCrop asks for a square crop of the picture.
     */
    public static void initSingleConfig(Activity activity, int chooseMode, List<LocalMedia> selectList, boolean isCrop) {
        // Single mode with direct return closes the picker as soon as one item is chosen; the 1:1
        // aspect ratio only takes effect when isCrop turns cropping on, and selectionData marks
        // the previous choice as already selected.
        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(isCrop)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .selectionData(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The gallery's pictures through Glide.
     */
    private static class GlideEngine implements ImageEngine {

        /**
         * The engine holds no state, so one shared instance serves every gallery.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The callback may be null; it is told to show a loading indicator before the load and
            // to hide it on success and on failure alike.
            if (callback != null) {
                callback.onShowLoading();
            }
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    // Returning false lets Glide carry on with its own handling, so the view still
                    // receives the error drawable here, or the loaded image in onResourceReady.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    return false;
                }
            }).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // asBitmap decodes only the first frame, so an animated folder cover is shown still.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // centerCrop fills the grid cell and trims whatever overflows it.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
