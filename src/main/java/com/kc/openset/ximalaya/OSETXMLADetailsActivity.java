/*
 * Plays one album's tracks behind a reward-video lock, on top of the list screen's handler clock
 * and player connection. showScreen, called from the parent's onCreate, wires the views, asks
 * CommonRequest for the album's tracks, shows the banner and starts the clock; each handler
 * message calls refresh, which redraws the title, buttons and progress thumb. Choosing a track
 * stores its index in playbackState, then either plays the list at once or, while canPlay is
 * false, loads the reward video. That video's onReward sets canPlay and hands the tracks to the
 * player at the stored index; nothing in this class sets canPlay back.
 */
package com.kc.openset.ximalaya;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.R;
import com.kc.openset.xmlyui.AdListenerNoop;
import com.kc.openset.xmlyui.DetailsActionClickListener;
import com.kc.openset.xmlyui.NextTrackClickListener;
import com.kc.openset.xmlyui.PlayListDataCallback;
import com.kc.openset.xmlyui.PlayToggleClickListener;
import com.kc.openset.xmlyui.PrevTrackClickListener;
import com.kc.openset.xmlyui.RewardVideoListener;
import com.kc.openset.xmlyui.SeekBackClickListener;
import com.kc.openset.xmlyui.SeekBarTouchListener;
import com.kc.openset.xmlyui.SeekForwardClickListener;
import com.kc.openset.xmlyui.ShowMenuClickListener;
import com.kc.openset.xmlyui.TrackListAdapter;
import com.kc.openset.xmlyui.TrackSelectListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The player of one album (extras albumId, albumTitle, rewardId, bannerId): its tracks, play and
 * pause, previous and next, seeking, the play list. The audio stays locked until the reward video
 * has rewarded; the banner sits at the bottom.
 */
public class OSETXMLADetailsActivity extends OSETXMLYListActivity {
    public Activity hostActivity;
    public XmPlayerManager playerManager;
    /**
     * The album's tracks: the list that playTrack and the reward hand to the player, and the one
     * refresh titles from before the unlock.
     */
    public List<Track> tracks = new ArrayList<>();
    public PlayListDialog playListDialog;
    public TextView tvTrackTitle;
    public TextView tvProgressTime;
    public TextView tvPlay;
    public TextView tvAction;
    public ProgressBar progressBar;
    /**
     * Becomes true in the reward callback; it switches playTrack, refresh and the action button
     * from the locked path to the player.
     */
    public boolean canPlay;
    public boolean rewarded;
    public OSETRewardVideo rewardVideo;
    public int currentPosition;
    public int totalDuration;
    /**
     * How far the time label can travel: the bar's width minus the label's own width, so the label
     * stays inside the bar at 100%.
     */
    public int progressWidth;
    public float progressStartX;
    public float thumbX;
    public float progressPercent;
    /**
     * -1000 means no drag is in progress; while it holds any other value, refresh still updates
     * the texts but leaves the bar and label position alone.
     */
    public float touchDownX = -1000.0f;

    @Override
    protected void showScreen() {
        hostActivity = this;
        playerManager = XmPlayerManager.getInstance(this);
        setContentView(R.layout.oset_activity_xmly_details);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("albumTitle"));
        tvTrackTitle = findViewById(R.id.tv_track_title);
        tvProgressTime = findViewById(R.id.tv_progress_time);
        tvPlay = findViewById(R.id.tv_play);
        tvAction = findViewById(R.id.tv_action);
        progressBar = findViewById(R.id.pb_progress);
        playListDialog = new PlayListDialog(this);
        tvPlay.setOnClickListener(new PlayToggleClickListener(this));
        tvAction.setOnClickListener(new DetailsActionClickListener(this));
        findViewById(R.id.tv_prev).setOnClickListener(new PrevTrackClickListener(this));
        findViewById(R.id.tv_next).setOnClickListener(new NextTrackClickListener(this));
        findViewById(R.id.tv_seek_back).setOnClickListener(new SeekBackClickListener(this));
        findViewById(R.id.tv_seek_forward).setOnClickListener(new SeekForwardClickListener(this));
        findViewById(R.id.tv_menu).setOnClickListener(new ShowMenuClickListener(this));
        tvProgressTime.setOnTouchListener(new SeekBarTouchListener(this));
        // A missing albumId extra becomes 0; the reply goes to PlayListDataCallback.
        CommonRequest.getTracks(getIntent().getLongExtra("albumId", 0), new PlayListDataCallback(this));
        OSETBanner.getInstance().show(this, getIntent().getStringExtra("bannerId"), findViewById(R.id.fl_banner), new AdListenerNoop(this));
        // Sends clock message 0; refresh then reads the views and the dialog, so this has to come
        // after they are set up above.
        startTime();
    }

    /**
     * Plays the album from the track given once the audio is unlocked; until then it asks for the
     * reward video.
     */
    public void playTrack(int index) {
        // Stored first so the reward callback and refresh, which both run later, see the chosen
        // track even on the locked path.
        playbackState.currentIndex = index;
        if (canPlay) {
            playerManager.playList(tracks, index);
        } else {
            startPlay();
        }
        // Message 1 asks for a single refresh without rescheduling the clock, so the title changes
        // at once.
        playbackState.handler.sendEmptyMessage(1);
    }

    /**
     * Loads the reward video (RewardVideoListener shows it); its reward unlocks the audio with the
     * chosen track ready, so that the closing video plays it.
     */
    public void startPlay() {
        rewardVideo = new OSETRewardVideo();
        // Each call builds a new OSETRewardVideo, so a second tap before the reward loads another
        // one.
        rewardVideo.load(hostActivity, getIntent().getStringExtra("rewardId"), new RewardVideoListener(this) {
            @Override
            public void onReward(String key) {
                super.onReward(key);
                canPlay = true;
                // Unlike playList in playTrack, this hands the list and index to the player
                // without calling play.
                playerManager.setPlayList(tracks, playbackState.currentIndex);
            }
        });
    }

    /**
     * The unlock button.
     */
    public void handleActionClick() {
        // Once unlocked, the button does nothing; refresh labels it as unlocked.
        if (!canPlay) {
            startPlay();
        }
    }

    @Override
    public void selectTrack(int index) {
        // The dialog closes before playback so the choice takes effect with the player screen in
        // view.
        playListDialog.dismiss();
        playTrack(index);
    }

    @Override
    protected void refresh() {
        // Before the unlock the player's list may belong to something else, so the title comes
        // from this album's tracks and the stored index; after it, the player's own list and index
        // are used.
        List<Track> list = canPlay ? playerManager.getPlayList() : tracks;
        int index = canPlay ? playerManager.getCurrentIndex() : playbackState.currentIndex;
        // Guards against an index of -1 or a list that has not loaded yet.
        if (index >= 0 && index < list.size()) {
            tvTrackTitle.setText(list.get(index).getTrackTitle());
        }
        tvPlay.setText(playerManager.isPlaying() ? "暂停" : "播放");
        tvAction.setText(canPlay ? "已解锁" : "看视频解锁");
        playListDialog.adapter.notifyDataSetChanged();
        currentPosition = playerManager.getPosition();
        totalDuration = playerManager.getDuration();
        // While dragging, the touch handling owns the bar and label, so the clock stops here.
        if (touchDownX != -1000.0f) {
            return;
        }
        progressStartX = progressBar.getX();
        progressWidth = progressBar.getWidth() - tvProgressTime.getWidth();
        // A zero duration (nothing loaded) gives 0% instead of a division by zero. Example: 30 s
        // of 120 s played, a 600 px bar and a 100 px label give a width of 500, 25%, and the label
        // at startX + 125.
        progressPercent = totalDuration == 0 ? 0 : currentPosition * 100.0f / totalDuration;
        progressBar.setProgress((int) progressPercent);
        tvProgressTime.setX(progressStartX + progressPercent / 100.0f * progressWidth);
        thumbX = tvProgressTime.getX();
        tvProgressTime.setText(formatTime(currentPosition) + "/" + formatTime(totalDuration));
    }

    @Override
    protected void onDestroy() {
        // Releases the shared banner instance; the dialog is dismissed so it does not outlive its
        // window.
        OSETBanner.getInstance().destory();
        playListDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The album's tracks; a click plays one (TrackSelectListener).
     */
    public static class PlayListDialog extends Dialog {
        public List<Track> tracks;
        public final TrackListAdapter adapter;

        /**
         * Builds the list view and stores it in the activity's recyclerView field; the adapter
         * starts with no tracks.
         */
        public PlayListDialog(OSETXMLADetailsActivity activity) {
            super(activity);
            adapter = new TrackListAdapter(null, new TrackSelectListener(activity));
            activity.recyclerView = new RecyclerView(activity);
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.recyclerView.setAdapter(adapter);
            setContentView(activity.recyclerView);
        }

        @Override
        public void show() {
            // tracks reaches the adapter only here, so whoever fills it must do so before show.
            adapter.tracks = tracks;
            adapter.notifyDataSetChanged();
            super.show();
        }
    }
}
