/*
 * Drives the audio album screens under Robolectric against StandInServer: the album list with its
 * feed ad row, and the album player whose playback a reward video unlocks. Before each test the
 * SDK is initialised with the app key and the test waits for onSuccess. Each screen is then built
 * from an Intent whose extras carry the album and ad ids. The helpers build on each other:
 * player() opens the player and waits for its tracks, click() clicks and drains the main looper,
 * and unlockedPlayer() adds the reward video unlock, so later assertions start from a playing,
 * unlocked player.
 */
package com.kc.openset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.ximalaya.OSETXMLADetailsActivity;
import com.kc.openset.ximalaya.OSETXMLYListActivity;
import com.kc.openset.ximalaya.OSETXMLYListFragment;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OsetAudioTest {

    @Before
    public void setUp() {
        // The server is started before init because init waits on its answer; onError leaves the
        // flag false, so the await does not pass on a failed init.
        StandInServer.start();
        boolean[] answered = new boolean[1];
        OSETSDK.getInstance().init(RuntimeEnvironment.getApplication(), "qmst-app-key", new OSETInitListener() {
            @Override
            public void onSuccess() {
                answered[0] = true;
            }

            @Override
            public void onError(String msg) {
            }
        });
        Host.await("init", () -> answered[0]);
        // The shared player manager is handed an empty list with index -1 before each test.
        XmPlayerManager.getInstance(RuntimeEnvironment.getApplication()).playList(new ArrayList<>(), -1);
    }

    /**
     * Setting up the activity runs its whole create-start-resume lifecycle, but its tracks arrive
     * later, so the helper waits for a non-empty list before returning.
     */
    private static OSETXMLADetailsActivity player(String rewardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSETXMLADetailsActivity.class)
                .putExtra("albumId", 301L).putExtra("rewardId", rewardId);
        OSETXMLADetailsActivity player = Robolectric.buildActivity(OSETXMLADetailsActivity.class, intent).setup().get();
        Host.await("tracks", () -> !player.tracks.isEmpty());
        return player;
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so the caller's
     * assertions see its effect.
     */
    private static void click(OSETXMLADetailsActivity player, int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With a real reward id, clicking play starts the reward video instead of the track; playback
     * is false right after the click and only turns on once the video's end plays the track. The
     * extra simulated second lets the action label switch to its unlocked text.
     */
    private static OSETXMLADetailsActivity unlockedPlayer() {
        OSETXMLADetailsActivity player = player("YOUR_REWARD_VIDEO_AD_ID");
        click(player, R.id.tv_play);
        assertFalse(player.playerManager.isPlaying());
        Host.await("the closing video plays the track", () -> player.playerManager.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已解锁", player.tvAction.getText().toString());
        return player;
    }

    @Test
    public void albumListShowsTheAlbumsThenAFeedAdRowAndOpensThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSETXMLYListActivity.class)
                .putExtra("informationId", "feed-1").putExtra("rewardId", "YOUR_REWARD_VIDEO_AD_ID");
        ActivityController<OSETXMLYListActivity> screen = Robolectric.buildActivity(OSETXMLYListActivity.class, intent);
        // the rows the album list reports inserted, watched from the moment it has its adapter
        List<Integer> inserted = new ArrayList<>();
        // The callback is registered before setup() because the fragment's view, and with it the
        // adapter, is created during setup. The false argument keeps it to fragments of this
        // manager only.
        screen.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                ((OSETXMLYListFragment) f).albumAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int start, int count) {
                        inserted.add(start);
                    }
                });
            }
        }, false);
        OSETXMLYListActivity list = screen.setup().get();
        OSETXMLYListFragment albums = (OSETXMLYListFragment) list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = (RecyclerView) albums.getView();
        // Three items means both albums and the feed ad are present. Exactly one insertion is
        // reported, starting at index 2, so the ad row goes in after both album rows.
        Host.await("feed ad row", () -> albums.albumItems.size() == 3);
        assertEquals(Arrays.asList(2), inserted);
        assertEquals(3, rows.getChildCount());
        assertNotNull(albums.albumItems.get(2).adView);
        assertEquals("成语小课堂", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        // Row 1 is the second album. Clicking its content starts the player with that album's id,
        // 302, and passes the same reward id along.
        rows.getChildAt(1).findViewById(R.id.ll_content).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OSETXMLADetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(302L, opened.getLongExtra("albumId", 0));
        assertEquals("YOUR_REWARD_VIDEO_AD_ID", opened.getStringExtra("rewardId"));
    }

    @Test
    public void playerUnlockedByTheRewardVideoPlaysSkipsSeeksAndPicksFromTheList() {
        OSETXMLADetailsActivity player = unlockedPlayer();
        // The successful unlock counts as one reward.
        assertEquals(1, AdTrackUtil.getRewardCount(player));
        assertEquals("第1集 小熊找月亮", player.tvTrackTitle.getText().toString());

        click(player, R.id.tv_next);
        // Ten simulated seconds let the switch to the next track and its title update finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("第2集 会唱歌的河", player.tvTrackTitle.getText().toString());
        int before = player.playerManager.getPosition();
        click(player, R.id.tv_seek_forward);
        // Seeks are checked within 1000 ms. Forward adds 15000 ms and back removes the same, so
        // the position returns to where it was.
        assertEquals(before + 15000, player.playerManager.getPosition(), 1000);
        click(player, R.id.tv_seek_back);
        assertEquals(before, player.playerManager.getPosition(), 1000);

        // drag the time thumb to the middle of the bar and let go
        float middle = player.progressStartX + player.progressWidth / 2f - player.thumbX;
        long now = SystemClock.uptimeMillis();
        player.tvProgressTime.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        player.tvProgressTime.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, middle, 0, 0));
        player.tvProgressTime.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle, 0, 0));
        assertEquals(60000, player.playerManager.getPosition(), 1000);

        // The menu opens the play list dialog. Picking the third row closes it and plays index 2.
        click(player, R.id.tv_menu);
        assertTrue(player.playListDialog.isShowing());
        player.recyclerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.playListDialog.isShowing());
        assertEquals(2, player.playerManager.getCurrentIndex());
        assertEquals("第3集 风的礼物", player.tvTrackTitle.getText().toString());
    }

    @Test
    public void anAlbumWithNoTracksOpensWithNoTrackTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSETXMLADetailsActivity.class).putExtra("albumId", 303L);
        OSETXMLADetailsActivity player = Robolectric.buildActivity(OSETXMLADetailsActivity.class, intent).setup().get();
        // Album 303 has no tracks, so the wait is on the dialog receiving its list, which stays
        // empty, rather than on the list filling.
        Host.await("tracks", () -> player.playListDialog.tracks != null);
        assertTrue(player.tracks.isEmpty());
        assertEquals("", player.tvTrackTitle.getText().toString());
    }

    /**
     * At index 0, previous only shows a toast and keeps the index. Ninety-six simulated seconds
     * let the first track run out and advance to index 1. The first next then reaches index 2, the
     * last track, and the second next only toasts.
     */
    @Test
    public void previousAtTheFirstTrackAndNextAtTheLastOnlySaySo() {
        OSETXMLADetailsActivity player = unlockedPlayer();
        click(player, R.id.tv_prev);
        assertEquals("到顶了~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, player.playerManager.getCurrentIndex());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(96));
        assertEquals(1, player.playerManager.getCurrentIndex());
        click(player, R.id.tv_next);
        click(player, R.id.tv_next);
        assertEquals("到底了~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, player.playerManager.getCurrentIndex());
    }

    @Test
    public void lockedAudioNeitherPlaysNorSeeksAndAFailedVideoSaysSo() {
        // An advert id the service does not know makes the unlock video fail. The track list is
        // started and paused directly so there is a position to protect.
        OSETXMLADetailsActivity player = player("no-such-advert");
        player.playerManager.playList(player.tracks, 0);
        player.playerManager.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        click(player, R.id.tv_play);
        // The failure is reported by toast. Play stays off, and both seek buttons leave the
        // position at 0 while the audio is locked.
        Host.await("video error", () -> "请稍后再次尝试解锁声音~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(player.playerManager.isPlaying());
        click(player, R.id.tv_seek_forward);
        click(player, R.id.tv_seek_back);
        assertEquals(0, player.playerManager.getPosition());
    }
}
