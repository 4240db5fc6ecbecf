/*
 * Records every callback that the SDK's listener interfaces deliver as one string in calls, in
 * order of arrival, so examples can wait on them and check them through has and hasStart.
 * Overloaded callbacks get distinct strings, for example "onClose", "onClose(key)" and
 * "onClose(view)", so a wait can tell which format fired. Callbacks with a code or position append
 * it, and messages, keys and isAd are dropped. The two loadSuccess callbacks also keep what they
 * loaded, in views and fragment.
 */
package example;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.OSETVideoContentFragmentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A host app's listener for every ad format: writes down each call it receives.
 */
public class Events implements OSETListener, OSETVideoListener, OSETInformationListener,
        OSETDrawInformationListener, OSETVideoContentFragmentListener {

    public final List<String> calls = new ArrayList<>();
    /**
     * Stays null until loadSuccess(List) runs, which is why the example waits for it to become
     * non-null.
     */
    public List<View> views;
    /**
     * Stays null until loadSuccess(Fragment) runs; the example then puts it into its own
     * container.
     */
    public Fragment fragment;

    private void add(String call) {
        calls.add(call);
    }

    /**
     * Needs an exact string, so "onError" does not match "onError " followed by a code.
     */
    public boolean has(String call) {
        return calls.contains(call);
    }

    /**
     * Matches calls that carry a suffix, for example hasStart("onError ") for any error code.
     */
    public boolean hasStart(String prefix) {
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override public void onShow() { add("onShow"); }
    @Override public void onClick() { add("onClick"); }
    @Override public void onClose() { add("onClose"); }
    /**
     * Only the code is kept, so two errors with the same code and different messages record the
     * same string.
     */
    @Override public void onError(String code, String msg) { add("onError " + code); }
    @Override public void onItemError(String code, String msg) { add("onItemError " + code); }
    @Override public void onLoad() { add("onLoad"); }
    @Override public void onClose(String key) { add("onClose(key)"); }
    @Override public void onVideoStart() { add("onVideoStart"); }
    @Override public void onVideoEnd(String key) { add("onVideoEnd"); }
    @Override public void onReward(String key) { add("onReward"); }
    /**
     * The size goes into the string, so an empty list records "loadSuccess 0" and still sets
     * views.
     */
    @Override public void loadSuccess(List<View> views) { this.views = views; add("loadSuccess " + views.size()); }
    @Override public void onShow(View view) { add("onShow(view)"); }
    @Override public void onClick(View view) { add("onClick(view)"); }
    @Override public void onClose(View view) { add("onClose(view)"); }
    @Override public void onRenderFail(View view) { add("onRenderFail"); }
    @Override public void onRenderSuess(View view) { add("onRenderSuess"); }
    @Override public void onVideoPlayError(View view, String code, String msg) { add("onVideoPlayError " + code); }
    @Override public void onAdClicked(View view) { add("onAdClicked"); }
    @Override public void onAdShow(View view) { add("onAdShow"); }
    @Override public void onVideoAdStartPlay() { add("onVideoAdStartPlay"); }
    @Override public void onVideoAdPaused() { add("onVideoAdPaused"); }
    @Override public void onVideoAdContinuePlay() { add("onVideoAdContinuePlay"); }
    @Override public void onVideoAdComplete() { add("onVideoAdComplete"); }
    @Override public void loadSuccess(Fragment fragment) { this.fragment = fragment; add("loadSuccess(fragment)"); }
    /**
     * Only the position is recorded and isAd is dropped, so ad and content items at one position
     * look the same.
     */
    @Override public void startVideo(int position, boolean isAd) { add("startVideo " + position); }
    @Override public void pauseVideo(int position, boolean isAd) { add("pauseVideo " + position); }
    @Override public void resumeVideo(int position, boolean isAd) { add("resumeVideo " + position); }
    @Override public void endVideo(int position, boolean isAd) { add("endVideo " + position); }

    @Override
    public String toString() {
        return calls.toString();
    }
}
