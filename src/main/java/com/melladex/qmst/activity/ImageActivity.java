/*
 * Shows one picture full screen on black: openActivityForValue puts the address in the url extra,
 * and onCreate gives it to Glide to load into an ImageView that closes the screen when tapped.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melladex.qmst.activity.base.BaseActivity;

/**
 * A picture by its address (extra "url"), full screen; a tap closes it.
 */
public class ImageActivity extends BaseActivity {

    public static void openActivityForValue(Context context, String url) {
        context.startActivity(new Intent(context, ImageActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        // Opaque black fills the space around images that do not match the screen's shape.
        image.setBackgroundColor(0xFF000000);
        image.setOnClickListener(v -> finishActivity());
        setContentView(image);
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(image);
    }
}
