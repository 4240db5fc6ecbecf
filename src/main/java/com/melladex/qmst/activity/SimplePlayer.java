/*
 * Plays a video from the url extra in a full-screen VideoView with a MediaController, starting as
 * soon as the screen is created.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melladex.qmst.activity.base.BaseActivity;

/**
 * Plays a video by its address (extra "url") with the system's controls.
 */
public class SimplePlayer extends BaseActivity {

    public static void openActivityForValue(Context context, String url) {
        context.startActivity(new Intent(context, SimplePlayer.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        // Uri.parse throws a NullPointerException when the extra is missing.
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start may be called before the source is prepared; VideoView begins playing once it is
        // ready.
        video.start();
    }
}
