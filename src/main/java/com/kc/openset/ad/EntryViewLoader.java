/*
 * Runs on the UI thread to build a Kuaishou entry view. A feed click on that view opens
 * TestContentAllianceActivity with the parent's position and promote ids. The finished view is
 * then handed to the parent's content listener.
 */
package com.kc.openset.ad;

import android.content.Intent;
import android.view.View;

import com.kc.openset.TestContentAllianceActivity;
import com.kwad.sdk.api.KsEntryElement;

public class EntryViewLoader implements Runnable {
    private final KsEntryElement entryElement;
    private final ContentEntryListener parent;


    public EntryViewLoader(ContentEntryListener contentEntry, KsEntryElement outer) {
        parent = contentEntry;
        this.entryElement = outer;
    }

    /**
     * 创建可以跳转到视频页的view并交给外部
     */
    @Override
    public void run() {
        View entryView = entryElement.getEntryView(parent.activity, new KsEntryElement.OnFeedClickListener() {
            /**
             * 点击后打开视频页
             */
            @Override
            public void handleFeedClick(int i, int i1, View view) {
                Intent intent = new Intent(parent.activity, TestContentAllianceActivity.class);
                // posId must be a decimal number string, or Long.valueOf throws
                // NumberFormatException; "123" becomes 123L.
                intent.putExtra("posId", Long.valueOf(parent.posId));
                intent.putExtra("promoteId", parent.promoteId);
                parent.activity.startActivity(intent);
                // toVideoPage is called after startActivity, so the listener learns of the jump
                // once it has been requested.
                parent.contentListener.toVideoPage();
            }
        });
        parent.contentListener.loadSuccess(entryView);
    }
}
