// Stand-in for the Ximalaya open SDK's player (not the real SDK): it keeps the play list, the index,
// the position and the state; instead of sound, time passes on the main looper's clock.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;

public class XmPlayerManager {
    private static XmPlayerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IConnectListener> connectListeners = new ArrayList<>();
    private final Runnable trackEnd = this::onTrackEnd;
    private XmPlayListControl.PlayMode playMode;
    private List<Track> playList = new ArrayList<>();
    private int index = -1;
    private int position;
    private long startedAt;
    private boolean playing;

    public interface IConnectListener {
        void onConnected();
    }

    private XmPlayerManager() {
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    /**
     * Connects to the play service; the connect listeners hear of it on the main thread.
     */
    public void init() {
        // Here the listeners hear at once; the SDK first has to bind its player service.
        handler.post(() -> {
            for (IConnectListener listener : new ArrayList<>(connectListeners)) {
                listener.onConnected();
            }
        });
    }

    public void addOnConnectedListerner(IConnectListener listener) {
        connectListeners.add(listener);
    }

    public void removeOnConnectedListerner(IConnectListener listener) {
        connectListeners.remove(listener);
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        playMode = mode;
    }

    /**
     * Replaces the play list and plays the track at startIndex from its start.
     */
    public void playList(List<Track> tracks, int startIndex) {
        setPlayList(tracks, startIndex);
        play();
    }

    /**
     * Replaces the play list with the track at startIndex ready to play from its start.
     */
    public void setPlayList(List<Track> tracks, int startIndex) {
        pause();
        playList = new ArrayList<>(tracks);
        index = startIndex;
        position = 0;
    }

    public List<Track> getPlayList() {
        return playList;
    }

    public int getCurrentIndex() {
        return index;
    }

    public boolean hasPreSound() {
        return index > 0;
    }

    public boolean hasNextSound() {
        return index + 1 < playList.size();
    }

    public void playPre() {
        if (hasPreSound()) {
            play(index - 1);
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            play(index + 1);
        }
    }

    public void play(int trackIndex) {
        pause();
        index = trackIndex;
        position = 0;
        play();
    }

    /**
     * Resumes the current track where it stopped; a track played to its end starts again.
     */
    public void play() {
        if (playing || index < 0 || index >= playList.size()) {
            return;
        }
        if (position >= getDuration()) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(trackEnd, getDuration() - position);
    }

    public void pause() {
        position = getPosition();
        playing = false;
        handler.removeCallbacks(trackEnd);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int millis) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(millis, getDuration()));
        if (wasPlaying) {
            play();
        }
    }

    public int getPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(getDuration(), position + SystemClock.uptimeMillis() - startedAt);
    }

    /** The current track's length in milliseconds, 0 when none. */
    public int getDuration() {
        return index < 0 || index >= playList.size() ? 0 : playList.get(index).getDuration() * 1000;
    }

    private void onTrackEnd() {
        position = getDuration();
        playing = false;
        if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST && hasNextSound()) {
            play(index + 1);
        }
    }
}
