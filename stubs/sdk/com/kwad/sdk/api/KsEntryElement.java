// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsEntryElement {

    KsEntryElement() {
    }

    public interface OnFeedClickListener {
        void handleFeedClick(int entryType, int position, View view);
    }

    public View getEntryView(Context context, final OnFeedClickListener listener) {
        View view = KsStandIn.adView(context);
        view.setOnClickListener(v -> {
            listener.handleFeedClick(0, 0, v);
        });
        return view;
    }
}
