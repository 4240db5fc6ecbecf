/*
 * Drives the SDK through one long run. It starts the servers, initialises the SDK and waits until
 * the KS and DSP loaders report ready. Then it shows each ad format in one FragmentActivity
 * holding a splash container and a banner container, giving each format its own Events and waiting
 * with Host.await for the call that ends it. Next, Host.started opens the SDK's own screens, one
 * after another from that activity, with their clicks, web bridges and reward videos. audio
 * finishes with the album and player screens. All steps share the activity and the main looper, so
 * they must run in this order.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.OSETAlmanac;
import com.kc.openset.OSETBanner;
import com.kc.openset.OSETConstellatory;
import com.kc.openset.OSETDial;
import com.kc.openset.OSETDialH5;
import com.kc.openset.OSETDrawInformation;
import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETInformation;
import com.kc.openset.OSETInsert;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETSDK;
import com.kc.openset.OSETSplash;
import com.kc.openset.OSETStudy;
import com.kc.openset.OSETVideoContent;
import com.kc.openset.R;
import com.kc.openset.activity.OSETConstellatoryActivity;
import com.kc.openset.activity.OSETDiaH5Activity;
import com.kc.openset.activity.OSETDialActivity;
import com.kc.openset.activity.OSETStudyActivity;
import com.kc.openset.activity.OSETTreasureActivity;
import com.kc.openset.activity.OSETWeatherActivity;
import com.kc.openset.activity.OSETWeatherDetailsActivity;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.util.OSETLoadCommon;
import com.kc.openset.ximalaya.OSETXMLADetailsActivity;
import com.kc.openset.ximalaya.OSETXMLYListActivity;
import com.kc.openset.ximalaya.OSETXMLYListFragment;
import com.kc.openset.webview.OSETWebViewGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.AdService;
import standin.server.StandInServer;

/**
 * The OSET SDK as a host app uses it: init, then every ad format in an activity, then the SDK's own
 * screens (each showing its banner, interstitial and reward video), printing what each listener
 * received. Run: mvn test -Dtest=OsetExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OsetExample {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener set a flag that the lambda below reads,
        // since both may only capture effectively final locals.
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
        // Only initDone, KS and DSP are awaited. The other loader flags are just printed and may
        // be false.
        Host.await("init", () -> initDone[0] && OSETLoadCommon.isLoadKS && OSETLoadCommon.isLoadDSP);
        System.out.println("init: GDT " + OSETLoadCommon.isLoadGDT + ", CSJ " + OSETLoadCommon.isLoadCSJ + ", KS " + OSETLoadCommon.isLoadKS
                + ", BD " + OSETLoadCommon.isLoadBD + ", SIG " + OSETLoadCommon.isLoadSIG + ", XF " + OSETLoadCommon.isLoadXF
                + ", DSP " + OSETLoadCommon.isLoadDSP);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout splashBox = new FrameLayout(activity);
        // The id lets the fragment transaction later replace this container's content with the
        // content-video fragment.
        splashBox.setId(1);
        FrameLayout bannerBox = new FrameLayout(activity);
        page.addView(splashBox, new LinearLayout.LayoutParams(1080, 1500));
        page.addView(bannerBox, new LinearLayout.LayoutParams(1080, 300));
        activity.setContentView(page);

        Events splash = new Events();
        OSETSplash.getInstance().show(activity, splashBox, "splash-1", splash);
        Host.await("splash", () -> splash.has("onShow"));
        // Assumes the splash has added a child to the box, and taps it so a click call is
        // recorded.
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
        // load must report onLoad before showAd; onClose(key) marks the end of the video.
        OSETFullVideo.getInstance().load(activity, "full-1", full);
        Host.await("full video load", () -> full.has("onLoad"));
        OSETFullVideo.getInstance().showAd(activity);
        Host.await("full video close", () -> full.has("onClose(key)"));
        System.out.println("full video: " + full);

        Events reward = new Events();
        // The reward video is a fresh instance rather than the singleton, and verification is
        // switched on before it loads.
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
        // commitNow attaches the fragment at once. The seven-second idle then advances the looper
        // clock so its timed callbacks run before printing.
        activity.getSupportFragmentManager().beginTransaction().replace(splashBox.getId(), content.fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        System.out.println("content video: " + content);

        String videoId = "YOUR_REWARD_VIDEO_AD_ID";
        List<String> stars = new ArrayList<>();
        OSETConstellatory.getInstance().show(activity, "banner-1", "insert-1", videoId, stars::add);
        // Host.started fails unless the next started intent targets this class, and builds that
        // activity from the intent.
        OSETConstellatoryActivity constellatory = Host.started(activity, OSETConstellatoryActivity.class);
        ((ViewGroup) constellatory.findViewById(R.id.gl_signs)).getChildAt(4).performClick();
        Host.await("constellation reward", () -> !stars.isEmpty());
        System.out.println("constellation: onReward x" + stars.size() + ", " + text(constellatory, R.id.tv_result));

        Events study = new Events();
        new OSETStudy().showStudy(activity, "banner-1", "insert-1", videoId, 3, study);
        OSETStudyActivity studyScreen = Host.started(activity, OSETStudyActivity.class);
        studyScreen.findViewById(R.id.tv_study).performClick();
        Host.await("study video", () -> study.has("onClose(key)"));
        System.out.println("study: " + study + ", " + text(studyScreen, R.id.tv_count));

        List<String> prizes = new ArrayList<>();
        OSETDial.getInstance().clearNum(activity);
        // The example taps start twice and waits until the callback has received two prizes.
        OSETDial.getInstance().show(activity, "手机一台", 10, "金币10个", "banner-1", "insert-1", videoId, 1, 2, prizes::add);
        OSETDialActivity dial = Host.started(activity, OSETDialActivity.class);
        dial.findViewById(R.id.tv_start).performClick();
        dial.findViewById(R.id.tv_start).performClick();
        Host.await("spin after the video", () -> prizes.size() == 2);
        System.out.println("lucky wheel: " + prizes + ", " + text(dial, R.id.tv_count));

        Events wheel = new Events();
        OSETDialH5.getInstance().setIsDebug(false).showLuckyTurntable(activity, "user-1", videoId, "banner-1", "insert-1", wheel);
        // OSETTreasureActivity is passed where OSETDiaH5Activity is expected, so it must be a
        // subclass; both pages are driven through the same "oset" bridge.
        askForVideo(Host.started(activity, OSETDiaH5Activity.class), wheel);
        Events almanac = new Events();
        OSETAlmanac.getInstance().showAlmanac(activity, videoId, "banner-1", almanac);
        askForVideo(Host.started(activity, OSETTreasureActivity.class), almanac);

        Events weather = new Events();
        // The weather screen gets its listener from the static SdkGlobals.videoListener rather
        // than an argument, so this assignment must come before the screen is built.
        SdkGlobals.videoListener = weather;
        Intent weatherIntent = new Intent(activity, OSETWeatherActivity.class)
                .putExtra("bannerId", "banner-1").putExtra("insertId", "insert-1").putExtra("rewardId", videoId);
        OSETWeatherActivity weatherScreen = Robolectric.buildActivity(OSETWeatherActivity.class, weatherIntent).setup().get();
        weatherScreen.findViewById(R.id.tv_look).performClick();
        Host.await("weather video", () -> weather.has("onClose(key)"));
        OSETWeatherDetailsActivity details = Host.started(weatherScreen, OSETWeatherDetailsActivity.class);
        ViewGroup screenRoot = details.findViewById(android.R.id.content);
        // Waits for three things: days in the adapter, a banner in fl_banner, and a second child
        // over the content root.
        Host.await("weather", () -> details.adapter.getItemCount() > 0
                && ((ViewGroup) details.findViewById(R.id.fl_banner)).getChildCount() > 0 && screenRoot.getChildCount() == 2);
        screenRoot.getChildAt(1).performClick(); // the interstitial over the screen closes on a tap
        System.out.println("weather: " + weather + "; " + text(details, R.id.tv_city) + " " + text(details, R.id.tv_temperature)
                + " " + text(details, R.id.tv_weather) + " " + text(details, R.id.tv_aqi) + ", " + text(details, R.id.tv_desc)
                + ", " + details.adapter.getItemCount() + " days -> " + Host.screenshot(details, "oset-weather"));

        // Opened straight from an intent with a url extra; the printed value is the URL its
        // WebView loaded.
        OSETWebViewGameActivity game = Robolectric.buildActivity(OSETWebViewGameActivity.class,
                new Intent(activity, OSETWebViewGameActivity.class).putExtra("url", "https://game.sdk-host.example/")).setup().get();
        System.out.println("web game: " + shadowOf(game.webView).getLastLoadedUrl());

        // Counts the recorded ad-server requests by path prefix, separating tracking calls from
        // reward calls.
        System.out.println("tracked: " + AdService.recorded("/track/").size() + " events, " + AdService.recorded("/reward/").size() + " reward calls");
        audio();
    }

    /**
     * The audio screens: the albums with a feed ad row, an album's player unlocked by a reward video,
     * a skip and seeks; writes target/oset-audio-player.png.
     */
    private void audio() throws Exception {
        // Changes the screen configuration for every activity built after this point, so it
        // affects only the audio screens.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSETXMLYListActivity.class).putExtra("informationId", "feed-1")
                .putExtra("rewardId", "YOUR_REWARD_VIDEO_AD_ID").putExtra("bannerId", "banner-1");
        OSETXMLYListActivity list = Robolectric.buildActivity(OSETXMLYListActivity.class, intent).setup().get();
        OSETXMLYListFragment albums = (OSETXMLYListFragment) list.getSupportFragmentManager().getFragments().get(0);
        // Three rows are expected, and one of them holds the feed ad; that row has an adView
        // instead of an album title.
        Host.await("albums and the feed ad", () -> albums.albumItems.size() == 3);
        albums.albumItems.forEach(row -> System.out.println("audio row: " + (row.adView == null ? row.album.getAlbumTitle() : "feed ad")));
        ((RecyclerView) albums.getView()).getChildAt(0).findViewById(com.kc.openset.R.id.ll_content).performClick();
        OSETXMLADetailsActivity player = Robolectric.buildActivity(OSETXMLADetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Host.await("tracks", () -> !player.tracks.isEmpty());
        player.tvPlay.performClick();
        // Tapping play first shows the reward video, and the player counts as playing once the
        // track starts after it.
        Host.await("reward video", () -> player.playerManager.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("audio: rewarded " + player.rewarded + ", the closing video plays " + player.tvTrackTitle.getText()
                + ", " + player.tvAction.getText());
        // The ten seconds of idle before each tap lets playback move forward, so next, the seeks
        // and their progress text all change. The one second after each tap lets the labels update
        // before they are printed.
        for (int id : new int[] {com.kc.openset.R.id.tv_next, com.kc.openset.R.id.tv_seek_forward, com.kc.openset.R.id.tv_seek_back, com.kc.openset.R.id.tv_seek_forward}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            player.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("audio player: " + ((TextView) player.findViewById(id)).getText() + " -> " + player.tvTrackTitle.getText()
                    + " " + player.tvProgressTime.getText());
        }
        System.out.println("audio player -> " + Host.screenshot(player, "oset-audio-player"));
    }

    /**
     * Casts without checking; the id must belong to a TextView shown on that screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the page's script does: asks the screen's "oset" interface for the reward video. */
    private static void askForVideo(OSETDiaH5Activity screen, Events events) throws Exception {
        // The bridge object is the one registered under "oset". Reflection calls its no-argument
        // showVideo, as the page's script would, and the wait ends when the listener records
        // onClose(key).
        Object bridge = shadowOf(screen.webView).getJavascriptInterface("oset");
        bridge.getClass().getMethod("showVideo").invoke(bridge);
        Host.await("page video", () -> events.has("onClose(key)"));
        System.out.println(shadowOf(screen.webView).getLastLoadedUrl() + ": " + events);
    }
}
