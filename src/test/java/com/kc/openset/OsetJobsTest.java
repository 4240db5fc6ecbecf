/*
 * Exercises each ad format of the SDK under Robolectric against StandInServer and AdService, whose
 * recorded requests show what the SDK sent. init() clears the OSETLoadCommon network flags and the
 * OSETSDK singleton, re-inits with the given key and returns which callback answered, so each test
 * starts from a fresh SDK state. setUp() then clears AdService so only requests from the test body
 * are recorded. Most tests place an ad in box, collect callbacks in an Events listener and wait on
 * them with Host.await. The waterfall tests rely on the singletons: a second call to the same
 * format before the first is answered must discard the first.
 */
package com.kc.openset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.util.OSETLoadCommon;

import example.Events;
import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.AdService;
import standin.server.Request;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OsetJobsTest {

    FragmentActivity activity;
    /**
     * It is given id 1 so a fragment can be committed into it by id.
     */
    FrameLayout box;

    @Before
    public void setUp() {
        StandInServer.start();
        init("qmst-app-key");
        // Clearing after init drops the requests init made, so tracked() and recorded() see only
        // the test's own traffic.
        AdService.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        box = new FrameLayout(activity);
        box.setId(1);
        activity.setContentView(box);
    }

    /** Inits the SDK with the app key and returns its answer, "onSuccess" or "onError". */
    private String init(String appKey) {
        // The eight flags are reset first so that any flag found true afterwards was set by this
        // init. The instance is nulled so getInstance builds a new SDK object.
        for (String flag : Arrays.asList("isLoadGDT", "isLoadCSJ", "isLoadKS", "isLoadBD", "isLoadSIG", "isLoadXF", "isLoadDSP", "isLoadXMLY")) {
            setFlag(flag, false);
        }
        OSETSDK.instance = null;
        String[] answer = new String[1];
        OSETSDK.getInstance().init(RuntimeEnvironment.getApplication(), appKey, new OSETInitListener() {
            @Override
            public void onSuccess() {
                answer[0] = "onSuccess";
            }

            @Override
            public void onError(String msg) {
                answer[0] = "onError";
            }
        });
        Host.await("init answer", () -> answer[0] != null);
        // The main looper is drained so work the answer posted has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    private static void setFlag(String name, boolean value) {
        try {
            // The flags are public static fields, hence the null target. A missing or inaccessible
            // field fails the test as an AssertionError.
            OSETLoadCommon.class.getField(name).setBoolean(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Request> tracked(String event) {
        return AdService.recorded("/track/event/" + event);
    }

    /** Runs the main looper for a second more, time enough for any late answer of the stand-ins. */
    private static void settle() {
        // The deadline uses wall-clock time, so the wait lasts a real second and late answers from
        // the background get through.
        long end = System.currentTimeMillis() + 1000;
        Host.await("a second", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void initSetsUpOnlyTheNetworksTheServiceNamesForTheApp() {
        // The app key's answer turns on all eight networks but leaves isLoadALI off. An unknown
        // key answers onError and leaves the networks off, since init() reset them before asking.
        assertEquals("onSuccess", init("qmst-app-key"));
        assertTrue(OSETLoadCommon.isLoadGDT && OSETLoadCommon.isLoadCSJ && OSETLoadCommon.isLoadKS && OSETLoadCommon.isLoadBD
                && OSETLoadCommon.isLoadSIG && OSETLoadCommon.isLoadXF && OSETLoadCommon.isLoadDSP && OSETLoadCommon.isLoadXMLY);
        assertFalse(OSETLoadCommon.isLoadALI);
        Host.await("init tracking", () -> !AdService.recorded("/track/init").isEmpty());

        assertEquals("onError", init("unknown-app"));
        assertFalse(OSETLoadCommon.isLoadGDT || OSETLoadCommon.isLoadCSJ || OSETLoadCommon.isLoadKS);
    }

    @Test
    public void splashFallsThroughAFailingNetworkToTheNext() {
        Events events = new Events();
        // The first network, csj1, fails and reports onItemError, and the waterfall moves on to
        // the next one, which shows. The sequence request carries the app key as a parameter.
        OSETSplash.getInstance().show(activity, box, "splash-1", events);
        Host.await("splash", () -> events.has("onShow"));
        assertEquals(Arrays.asList("onItemError csj1", "onShow"), events.calls);
        assertEquals("qmst-app-key", AdService.recorded("/ad/sdk/sequence").get(0).param("appKey"));

        // The shown splash is the box's first child; clicking it reports onClick and sends a click
        // event to the tracking path.
        box.getChildAt(0).performClick();
        assertTrue(events.has("onClick"));
        Host.await("click tracked", () -> !tracked("click").isEmpty());
    }

    @Test
    public void waterfallWithNoNetworkLeftReportsS70002() {
        Events events = new Events();
        // For none-1 the only network fails, so after onItemError the banner reports S70002.
        OSETBanner.getInstance().show(activity, "none-1", box, events);
        Host.await("banner error", () -> events.hasStart("onError"));
        assertEquals(Arrays.asList("onItemError csj1", "onError S70002"), events.calls);
    }

    @Test
    public void serverCodeOtherThanOneReachesTheHost() {
        Events events = new Events();
        // A non-success code from the service is passed through as S40001 for the full video. The
        // feed singleton is reset so its first request goes out fresh and reports the same code.
        OSETFullVideo.getInstance().load(activity, "no-such-advert", events);
        Host.await("full video error", () -> events.hasStart("onError"));
        assertEquals(Arrays.asList("onError S40001"), events.calls);

        OSETInformation.instance = null;
        Events feed = new Events();
        OSETInformation.getInstance().show(activity, 360, 0, "no-such-advert", 1, feed);
        Host.await("feed error", () -> feed.hasStart("onError"));
        assertEquals(Arrays.asList("onError S40001"), feed.calls);
    }

    @Test
    public void aCallMadeAgainBeforeTheFirstIsAnsweredRunsOnlyTheLatestWaterfall() {
        FrameLayout other = new FrameLayout(activity);
        Events first = new Events();
        Events banner = new Events();
        // none-1 alone would end in onItemError and then S70002, as the waterfall test shows. An
        // empty first.calls at the end therefore means the older call was dropped entirely. The
        // same pair of calls is repeated for every format.
        OSETBanner.getInstance().show(activity, "none-1", other, first);
        OSETBanner.getInstance().show(activity, "banner-1", box, banner);
        Host.await("banner", () -> banner.has("onShow"));
        settle();
        assertEquals(Arrays.asList("onShow"), banner.calls);

        Events splash = new Events();
        OSETSplash.getInstance().show(activity, other, "none-1", first);
        OSETSplash.getInstance().show(activity, box, "splash-1", splash);
        Host.await("splash", () -> splash.has("onShow"));
        settle();
        assertEquals(Arrays.asList("onItemError csj1", "onShow"), splash.calls);

        Events feed = new Events();
        OSETInformation.getInstance().show(activity, 360, 0, "none-1", 1, first);
        OSETInformation.getInstance().show(activity, 360, 0, "feed-1", 1, feed);
        Host.await("feed", () -> feed.views != null);
        settle();
        assertEquals(Arrays.asList("loadSuccess 1"), feed.calls);

        Events full = new Events();
        OSETFullVideo.getInstance().load(activity, "none-1", first);
        OSETFullVideo.getInstance().load(activity, "full-1", full);
        Host.await("full video", () -> full.has("onLoad"));
        Events content = new Events();
        OSETVideoContent.getInstance().showVideoContentForFragment(activity, "none-1", first);
        OSETVideoContent.getInstance().showVideoContentForFragment(activity, "YOUR_VIDEO_CONTENT_AD_ID", content);
        Host.await("content", () -> content.fragment != null);
        settle();
        assertEquals(Arrays.asList("onLoad"), full.calls);
        assertEquals(Arrays.asList("loadSuccess(fragment)"), content.calls);
        assertEquals(Arrays.asList(), first.calls);
        // The older banner's container never received a view.
        assertEquals(0, other.getChildCount());
    }

    /**
     * Waits, without running it, for the step that the sequence answer posts, then runs that step
     * alone: the first source is asked, and its failure still waits on the main looper.
     */
    private static void askTheFirstSource() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the sequence answer");
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void aFailureFromAnOlderWaterfallDoesNotDriveTheNewerOne() throws InterruptedException {
        FrameLayout other = new FrameLayout(activity);
        Events first = new Events();
        Events banner = new Events();
        // The queue is drained first, so the idle check in askTheFirstSource waits only for the
        // task this show posts.
        shadowOf(Looper.getMainLooper()).idle();
        OSETBanner.getInstance().show(activity, "none-1", other, first);
        askTheFirstSource();
        OSETBanner.getInstance().show(activity, "banner-1", box, banner);
        Host.await("banner", () -> banner.has("onShow"));
        settle();
        assertEquals(Arrays.asList("onShow"), banner.calls);

        Events splash = new Events();
        OSETSplash.getInstance().show(activity, box, "none-1", first);
        askTheFirstSource();
        OSETSplash.getInstance().show(activity, box, "splash-1", splash);
        Host.await("splash", () -> splash.has("onShow"));
        settle();
        assertEquals(Arrays.asList("onItemError csj1", "onShow"), splash.calls);
        // A splash load put off until its container is laid out is dropped as well.
        Events deferred = new Events();
        OSETSplash.getInstance().show(activity, other, "none-1", first);
        askTheFirstSource();
        OSETSplash.getInstance().show(activity, box, "splash-1", deferred);
        // Attaching other lets the put-off splash load for the first listener go ahead; the newer
        // splash must still be the only one to show.
        activity.addContentView(other, new ViewGroup.LayoutParams(360, 360));
        Host.await("splash", () -> deferred.has("onShow"));
        settle();
        assertEquals(Arrays.asList("onItemError csj1", "onShow"), deferred.calls);

        Events feed = new Events();
        OSETInformation.getInstance().show(activity, 360, 0, "none-1", 1, first);
        askTheFirstSource();
        OSETInformation.getInstance().show(activity, 360, 0, "feed-1", 1, feed);
        Host.await("feed", () -> feed.views != null);
        settle();
        assertEquals(Arrays.asList("loadSuccess 1"), feed.calls);

        Events full = new Events();
        OSETFullVideo.getInstance().load(activity, "none-1", first);
        askTheFirstSource();
        OSETFullVideo.getInstance().load(activity, "full-1", full);
        Host.await("full video", () -> full.has("onLoad"));
        settle();
        assertEquals(Arrays.asList("onLoad"), full.calls);

        Events inserted = new Events();
        // OSETInsert is created rather than fetched from a singleton, so both show calls go
        // through the same object.
        OSETInsert insert = new OSETInsert();
        insert.show(activity, "none-1", first);
        askTheFirstSource();
        insert.show(activity, "insert-1", inserted);
        Host.await("insert", () -> inserted.has("onShow"));
        settle();
        assertEquals(Arrays.asList("onShow"), inserted.calls);
        // The older shows' sources still report their own failures, and nothing more.
        assertEquals(Collections.nCopies(5, "onItemError csj1"), first.calls);
    }

    @Test
    public void sortModeStartsAtTheSavedEntryAndStillTriesTheOnesBeforeIt() {
        // isSort is a static flag, so it is turned off again in finally to keep the other tests
        // unaffected.
        setFlag("isSort", true);
        try {
            Events splash = new Events();
            // Index 1 is saved before each format's call so every format starts from the same
            // entry. The events show entry csj1 failing before the success, which confirms the
            // entries before the saved one are still tried.
            AdTrackUtil.saveSortIndex(activity, "sorted-1", 1);
            OSETSplash.getInstance().show(activity, box, "sorted-1", splash);
            Host.await("splash", () -> splash.has("onShow") || splash.hasStart("onError"));
            assertEquals(Arrays.asList("onItemError csj1", "onShow"), splash.calls.subList(0, 2));

            Events feed = new Events();
            AdTrackUtil.saveSortIndex(activity, "sorted-1", 1);
            OSETInformation.getInstance().show(activity, 360, 0, "sorted-1", 1, feed);
            Host.await("feed", () -> feed.views != null || feed.hasStart("onError"));
            assertEquals(Arrays.asList("onItemError csj1", "loadSuccess 1"), feed.calls);

            Events full = new Events();
            AdTrackUtil.saveSortIndex(activity, "sorted-1", 1);
            OSETFullVideo.getInstance().load(activity, "sorted-1", full);
            Host.await("full video", () -> full.has("onLoad") || full.hasStart("onError"));
            assertEquals(Arrays.asList("onItemError csj1", "onLoad"), full.calls);
        } finally {
            setFlag("isSort", false);
        }
    }

    @Test
    public void bannerShowsInTheContainer() {
        Events events = new Events();
        OSETBanner.getInstance().show(activity, "banner-1", box, events);
        Host.await("banner", () -> events.has("onShow"));
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void feedDeliversViewsThatReportClicks() {
        Events events = new Events();
        // Asking for two ads yields two views. onShow(view) only arrives after a view is attached
        // to the box.
        OSETInformation.getInstance().show(activity, 360, 0, "feed-1", 2, events);
        Host.await("feed", () -> events.views != null);
        assertEquals(2, events.views.size());
        View first = events.views.get(0);
        box.addView(first);
        Host.await("feed shown", () -> events.has("onShow(view)"));
        first.performClick();
        Host.await("feed click", () -> events.has("onClick(view)"));
    }

    @Test
    public void drawFeedDeliversItsViews() {
        Events events = new Events();
        // The draw feed is asked for one ad at 1080 by 1920. Attaching its view leads to both a
        // show and a completed video.
        OSETDrawInformation.getInstance().show(activity, "draw-1", 1, 1080, 1920, events);
        Host.await("draw", () -> events.views != null);
        box.addView(events.views.get(0));
        Host.await("draw shown", () -> events.has("onAdShow") && events.has("onVideoAdComplete"));
    }

    @Test
    public void fullVideoLoadsAndShowsAgainOnASecondLoad() {
        // Two rounds on the same singleton check that a second load after a finished show goes
        // through the full sequence again, with the same callback order.
        for (int round = 0; round < 2; round++) {
            Events events = new Events();
            OSETFullVideo.getInstance().load(activity, "full-1", events);
            Host.await("full video load", () -> events.has("onLoad"));
            OSETFullVideo.getInstance().showAd(activity);
            Host.await("full video end", () -> events.has("onClose(key)"));
            assertEquals(Arrays.asList("onLoad", "onShow", "onVideoStart", "onVideoEnd", "onClose(key)"), events.calls);
        }
    }

    @Test
    public void rewardVideoRewardsAndAsksTheServiceToVerify() {
        Events events = new Events();
        OSETRewardVideo rewardVideo = new OSETRewardVideo();
        // With verify on, the service gets a verify request and an input request after the reward.
        // The posId of the verify request must equal the requestId of the impression tracked for
        // the same advert.
        rewardVideo.setVerify(true);
        rewardVideo.load(activity, "YOUR_REWARD_VIDEO_AD_ID", events);
        Host.await("reward load", () -> events.has("onLoad"));
        rewardVideo.showRewardAd(activity);
        Host.await("reward", () -> events.has("onClose(key)"));
        assertTrue(events.calls.toString(), events.has("onReward"));
        Host.await("reward verify", () -> !AdService.recorded("/reward/verify").isEmpty()
                && !AdService.recorded("/reward/input/").isEmpty() && !tracked("imp").isEmpty());
        Request shown = tracked("imp").get(0);
        assertEquals("YOUR_REWARD_VIDEO_AD_ID", shown.param("advertId"));
        assertEquals(shown.param("requestId"), AdService.recorded("/reward/verify").get(0).param("posId"));
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        Events events = new Events();
        new OSETInsert().show(activity, "insert-1", events);
        Host.await("insert", () -> events.has("onShow"));
    }

    @Test
    public void contentVideoReportsEachVideoItPlays() {
        Events events = new Events();
        OSETVideoContent.getInstance().showVideoContentForFragment(activity, "YOUR_VIDEO_CONTENT_AD_ID", events);
        Host.await("content", () -> events.fragment != null);
        // The fragment goes into box through its id 1. Seven simulated seconds are enough for the
        // first video to start and end and for the second to start, giving the four calls in
        // order.
        activity.getSupportFragmentManager().beginTransaction().replace(box.getId(), events.fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Arrays.asList("loadSuccess(fragment)", "startVideo 0", "endVideo 0", "startVideo 1"), events.calls);
    }
}
