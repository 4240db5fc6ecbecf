/*
 * Receives the Kuaishou content entry result and hands it to the app listener on the UI thread. A
 * loaded entry is wrapped in an EntryViewLoader, which reads this object's public fields to build
 * the view. A failure is forwarded as an error with its numeric code turned into a string.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoContentListener;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;

public class ContentEntryListener implements KsLoadManager.EntryElementListener {
    public final OSETVideoContentListener contentListener;
    public final String posId;
    public final Activity activity;
    public final String promoteId;

    public ContentEntryListener(KsAdLoader ksLoader, Activity activity, OSETVideoContentListener listener, String posId, String promoteId) {
        this.activity = activity;
        this.contentListener = listener;
        this.posId = posId;
        this.promoteId = promoteId;
    }
    /**
     * 在主线程中创建入口视图
     */
    @Override
    public void onEntryLoad(Object entry) {
        // The SDK passes an Object, so anything other than a KsEntryElement fails here with a
        // ClassCastException.
        KsEntryElement entryElement = (KsEntryElement) entry;
        activity.runOnUiThread(new EntryViewLoader(this,entryElement));
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentListener.onError(code + "", msg);
            }
        });
    }
}
