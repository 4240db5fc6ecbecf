// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: a content page whose
// videos are placeholders; while the page is resumed each item plays for ITEM_MILLIS, then the next.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

class StandInContentPage implements KsContentPage {

    /**
     * Every item here plays exactly this long and then completes, while the SDK's items end when
     * their videos do.
     */
    static final long ITEM_MILLIS = 6000;

    private final PageFragment fragment = new PageFragment();

    @Override
    public void setVideoListener(VideoListener listener) {
        fragment.listener = listener;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    public static class PageFragment extends Fragment {

        VideoListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ContentItem item = new ContentItem();
        private boolean started;
        private TextView view;
        private final Runnable next = () -> {
            if (listener != null) {
                listener.onVideoPlayCompleted(item);
            }
            item.position++;
            started = false;
            play();
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = KsStandIn.adView(inflater.getContext());
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            play();
        }

        @Override
        public void onPause() {
            super.onPause();
            handler.removeCallbacks(next);
            if (listener != null) {
                listener.onVideoPlayPaused(item);
            }
        }

        private void play() {
            // Fixed here for every item, while the SDK reports each item's own type.
            item.materialType = 1;
            view.setText("快手内容 " + (item.position + 1));
            if (listener != null) {
                if (started) {
                    listener.onVideoPlayResume(item);
                } else {
                    listener.onVideoPlayStart(item);
                }
            }
            started = true;
            handler.postDelayed(next, ITEM_MILLIS);
        }
    }
}
