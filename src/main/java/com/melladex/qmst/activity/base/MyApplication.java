/*
 * Application entry point. On process start it keeps itself in a static field for getInstance,
 * builds a Qiniu UploadManager tied to one fixed upload host, and starts the OSET SDK with the app
 * key. The SDK reports its result through a listener that only logs it.
 */
package com.melladex.qmst.activity.base;

import android.app.Application;
import android.util.Log;

import com.kc.openset.OSETSDK;
import com.kc.openset.listener.OSETInitListener;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * The app: starts the bundled OSET ad SDK and holds the upload manager for the user's pictures.
 */
public class MyApplication extends Application {

    public static final String OSET_APP_KEY = "qmst-app-key";

    private static MyApplication instance;

    /**
     * 1 once the user has set a fund password.
     */
    public static int isSetPay;

    /**
     * Built once in onCreate and shared by every screen that uploads pictures.
     */
    public UploadManager uploadManager;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{"upload.qmst.example"}))
                .build());
        // Init is reported through the listener. Nothing here waits for onSuccess before the app
        // goes on.
        OSETSDK.getInstance().init(this, OSET_APP_KEY, new OSETInitListener() {
            @Override
            public void onSuccess() {
                Log.i("osetInit", "OSET ready");
            }

            @Override
            public void onError(String msg) {
                Log.e("osetInit", msg);
            }
        });
    }
}
