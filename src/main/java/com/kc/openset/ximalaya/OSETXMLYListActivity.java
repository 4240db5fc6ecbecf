package com.kc.openset.ximalaya;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.R;
import com.kc.openset.xmlyui.FinishClickListener;
import com.kc.openset.xmlyui.PlaybackState;
import com.kc.openset.xmlyui.PlayerConnectListener;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.Locale;

/**
 * The audio screen a host starts: the albums (OSETXMLYListFragment, with a feed ad row) and a line
 * with the track playing. Extras: informationId (the feed ad), and rewardId (the reward video that
 * unlocks the audio) and bannerId, handed on to the player. The player, OSETXMLADetailsActivity,
 * extends it for the player connection, the clock, the play list choice and the back button.
 */
public class OSETXMLYListActivity extends AppCompatActivity implements XMLYFragmentListener {
    public Context context;
    public PlaybackState playbackState = new PlaybackState();
    public RecyclerView recyclerView;
    public TextView tvPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Message 0 is the clock (every second), 1 a new choice in the play list.
        playbackState.handler = new Handler(Looper.getMainLooper(), message -> {
            // Every message refreshes the screen first; only the clock message reschedules itself.
            refresh();
            if (message.what == 0) {
                playbackState.handler.sendEmptyMessageDelayed(0, 1000);
            }
            return true;
        });
        // The listener is registered before init, so it is in place when the connection comes.
        XmPlayerManager.getInstance(this).addOnConnectedListerner(new PlayerConnectListener(this));
        XmPlayerManager.getInstance(this).init();
        // Subclasses set their layout here; every layout set must contain iv_back for the next
        // line.
        showScreen();
        findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener(this));
    }

    protected void showScreen() {
        setContentView(R.layout.oset_activity_xmly_list);
        tvPlaying = findViewById(R.id.tv_playing);
    }

    protected void refresh() {
        XmPlayerManager player = XmPlayerManager.getInstance(context);
        int index = player.getCurrentIndex();
        // Nothing is shown until the player has a valid current track.
        if (index >= 0 && index < player.getPlayList().size()) {
            tvPlaying.setText((player.isPlaying() ? "正在播放：" : "已暂停：") + player.getPlayList().get(index).getTrackTitle()
                    + " " + formatTime(player.getPosition()) + "/" + formatTime(player.getDuration()));
        }
    }

    @Override
    public void onItemClick(Album album) {
        // Passes this screen's extras on (rewardId, bannerId, informationId) with the album's id
        // and title.
        startActivity(new Intent(this, OSETXMLADetailsActivity.class).putExtras(getIntent())
                .putExtra("albumId", album.getId()).putExtra("albumTitle", album.getAlbumTitle()));
    }

    /**
     * Starts the clock that shows the playing time.
     */
    @Override
    public void startTime() {
        // Drops any pending tick first, so repeated calls still run a single clock.
        playbackState.handler.removeMessages(0);
        playbackState.handler.sendEmptyMessage(0);
    }

    /**
     * Plays from the player's own list; the player screen overrides this with the unlock check.
     */
    public void selectTrack(int index) {
        XmPlayerManager.getInstance(context).play(index);
    }

    public String formatTime(int millis) {
        // Minutes are not wrapped into hours: 3725000 ms gives 62:05.
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @Override
    protected void onDestroy() {
        // Stops the clock so that no refresh runs on a destroyed screen.
        playbackState.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
