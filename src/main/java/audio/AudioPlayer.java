/*
 * Wraps one Android MediaPlayer at a time. play() releases any earlier player, builds a new one
 * for the URL and prepares it asynchronously, and onPrepared starts it unless pause() came first.
 * Callbacks are acted on only when they come from the current MediaPlayer, so a released one
 * cannot report late. Completion and errors release the player before the listener hears of them,
 * and detach() by the page that attached drops the listener and stops the clip.
 */
package audio;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

import util.LogUtil2;

/**
 * Plays one clip at a time from a URL on Android's MediaPlayer; the listener hears its end or error.
 * A page attaches the player while it shows and detaches it when it ends, which stops the clip.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer player;
    private PlayerListener listener;
    private Activity owner;
    /**
     * True only from onPrepared of the current player until the next stop(). pause, resume and
     * getCurrentPosition touch the MediaPlayer only while it is set.
     */
    private boolean prepared;
    /**
     * Kept across preparation: a pause() before onPrepared keeps the clip from starting, and a
     * later resume() starts it.
     */
    private boolean paused;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String url) {
        // Any clip in progress is released first, so only one plays. paused is reset so the new
        // clip starts as soon as it prepares.
        stop();
        paused = false;
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL reaches the listener as an error at once, and no player is
            // created.
            fail("no audio url");
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // If setDataSource or prepareAsync throws, the new player is released and the error is
            // reported through fail.
            fail(url + ": " + e);
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        paused = true;
    }

    public void resume() {
        paused = false;
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            MediaPlayer old = player;
            // The field is cleared before release, so late callbacks from the old instance fail
            // the mp != player checks.
            player = null;
            prepared = false;
            old.release();
        }
    }

    /** Milliseconds into the clip; 0 when nothing plays. */
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void attach(Activity activity) {
        owner = activity;
    }

    public void detach(Activity activity) {
        // Only the page that attached can detach. If another page attached later, its listener and
        // clip are left alone.
        if (owner == activity) {
            owner = null;
            listener = null;
            stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Callbacks from a player that was already replaced or released are dropped.
        if (mp != player) {
            return;
        }
        prepared = true;
        if (!paused) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        stop();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == player) {
            fail("error " + what + "/" + extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void fail(String why) {
        LogUtil2.print("AudioPlayer", why);
        stop();
        if (listener != null) {
            listener.onError();
        }
    }
}
