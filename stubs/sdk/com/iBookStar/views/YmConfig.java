// Stand-in for the iBookStar (juliym) ad SDK (not the real SDK).
package com.iBookStar.views;

import android.content.Context;

public class YmConfig {

    private YmConfig() {
    }

    public static void initNovel(Context context, String ymId) {
    }

    public interface MNovelTaskObserver {
        void onTaskComplete();
    }
}
