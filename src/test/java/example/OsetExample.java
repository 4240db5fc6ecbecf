package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETDrawInformation;
import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETInformation;
import com.kc.openset.OSETInsert;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETSDK;
import com.kc.openset.OSETSplash;
import com.kc.openset.OSETVideoContent;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.util.OSETLoadCommon;
import com.kc.openset.ximalaya.OSETXMLADetailsActivity;
import com.kc.openset.ximalaya.OSETXMLYListActivity;
import com.kc.openset.ximalaya.OSETXMLYListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.server.AdService;
import standin.server.StandInServer;

/**
 * The OSET SDK as a host app uses it: init, then every ad format in an activity, printing what each
 * listener received. Run: mvn test -Dtest=OsetExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OsetExample {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        final boolean[] initDone = new boolean[1];
        OSETSDK.getInstance().init(app, "qmst-app-key", new OSETInitListener() {
            @Override
            public void onSuccess() {
                initDone[0] = true;
            }

            @Override
            public void onError(String msg) {
                System.out.println("init error: " + msg);
            }
        });
        Host.await("init", () -> initDone[0] && OSETLoadCommon.isLoadKS && OSETLoadCommon.isLoadDSP);
        System.out.println("init: GDT " + OSETLoadCommon.isLoadGDT + ", CSJ " + OSETLoadCommon.isLoadCSJ + ", KS " + OSETLoadCommon.isLoadKS
                + ", BD " + OSETLoadCommon.isLoadBD + ", SIG " + OSETLoadCommon.isLoadSIG + ", XF " + OSETLoadCommon.isLoadXF
                + ", DSP " + OSETLoadCommon.isLoadDSP);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout splashBox = new FrameLayout(activity);
        splashBox.setId(1);
        FrameLayout bannerBox = new FrameLayout(activity);
        page.addView(splashBox, new LinearLayout.LayoutParams(1080, 1500));
        page.addView(bannerBox, new LinearLayout.LayoutParams(1080, 300));
        activity.setContentView(page);

        Events splash = new Events();
        OSETSplash.getInstance().show(activity, splashBox, "splash-1", splash);
        Host.await("splash", () -> splash.has("onShow"));
        splashBox.getChildAt(0).performClick();
        System.out.println("splash: " + splash);

        Events banner = new Events();
        OSETBanner.getInstance().show(activity, "banner-1", bannerBox, banner);
        Host.await("banner", () -> banner.has("onShow"));
        System.out.println("banner: " + banner + " -> " + Host.screenshot(activity, "oset-splash-banner"));

        Events feed = new Events();
        OSETInformation.getInstance().show(activity, 360, 0, "feed-1", 2, feed);
        Host.await("feed", () -> feed.views != null);
        System.out.println("feed: " + feed);

        Events draw = new Events();
        OSETDrawInformation.getInstance().show(activity, "draw-1", 1, 1080, 1920, draw);
        Host.await("draw", () -> draw.views != null);
        System.out.println("draw: " + draw);

        Events full = new Events();
        OSETFullVideo.getInstance().load(activity, "full-1", full);
        Host.await("full video load", () -> full.has("onLoad"));
        OSETFullVideo.getInstance().showAd(activity);
        Host.await("full video close", () -> full.has("onClose(key)"));
        System.out.println("full video: " + full);

        Events reward = new Events();
        OSETRewardVideo rewardVideo = new OSETRewardVideo();
        rewardVideo.setVerify(true);
        rewardVideo.load(activity, "YOUR_REWARD_VIDEO_AD_ID", reward);
        Host.await("reward load", () -> reward.has("onLoad"));
        rewardVideo.showRewardAd(activity);
        Host.await("reward close", () -> reward.has("onClose(key)"));
        System.out.println("reward video: " + reward);

        Events insert = new Events();
        new OSETInsert().show(activity, "insert-1", insert);
        Host.await("insert", () -> insert.has("onShow"));
        System.out.println("insert: " + insert);

        Events content = new Events();
        OSETVideoContent.getInstance().showVideoContentForFragment(activity, "YOUR_VIDEO_CONTENT_AD_ID", content);
        Host.await("content", () -> content.fragment != null);
        activity.getSupportFragmentManager().beginTransaction().replace(splashBox.getId(), content.fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        System.out.println("content video: " + content);

        System.out.println("tracked: " + AdService.recorded("/track/").size() + " events, " + AdService.recorded("/reward/").size() + " reward calls");
        audio();
    }

    /**
     * The audio screens: the albums with a feed ad row, an album's player unlocked by a reward video,
     * a skip and seeks; writes target/oset-audio-player.png.
     */
    private void audio() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSETXMLYListActivity.class).putExtra("informationId", "feed-1")
                .putExtra("rewardId", "YOUR_REWARD_VIDEO_AD_ID").putExtra("bannerId", "banner-1");
        OSETXMLYListActivity list = Robolectric.buildActivity(OSETXMLYListActivity.class, intent).setup().get();
        OSETXMLYListFragment albums = (OSETXMLYListFragment) list.getSupportFragmentManager().getFragments().get(0);
        Host.await("albums and the feed ad", () -> albums.albumItems.size() == 3);
        albums.albumItems.forEach(row -> System.out.println("audio row: " + (row.adView == null ? row.album.getAlbumTitle() : "feed ad")));
        ((RecyclerView) albums.getView()).getChildAt(0).findViewById(com.kc.openset.R.id.ll_content).performClick();
        OSETXMLADetailsActivity player = Robolectric.buildActivity(OSETXMLADetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Host.await("tracks", () -> !player.tracks.isEmpty());
        player.tvPlay.performClick();
        Host.await("reward video", () -> player.rewarded);
        System.out.println("audio: rewarded, playing " + player.playerManager.isPlaying() + "; play again");
        player.tvPlay.performClick();
        for (int id : new int[] {com.kc.openset.R.id.tv_next, com.kc.openset.R.id.tv_seek_forward, com.kc.openset.R.id.tv_seek_back, com.kc.openset.R.id.tv_seek_forward}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            player.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("audio player: " + ((TextView) player.findViewById(id)).getText() + " -> " + player.tvTrackTitle.getText()
                    + " " + player.tvProgressTime.getText());
        }
        System.out.println("audio player -> " + Host.screenshot(player, "oset-audio-player"));
    }
}
