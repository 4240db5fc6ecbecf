/*
 * Runs the SDK's voice ads end to end under Robolectric, while the host's listener records each
 * callback in order. Each test first calls phone(), which resets the shared started and opened
 * lists and the fake audio, and then load(), which inits the SDK and fetches an ad. After that a
 * test moves forward only through until(), which advances the main looper and turns each intent
 * the SDK starts into a live activity. The helpers last, toReading and toReadFirst look up those
 * opened pages, and read presses and releases the microphone button around a chosen recognition
 * result.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.speech.EventManagerFactory;
import com.kc.openset.ad.VoiceAdHelper;
import com.kc.openset.ad.VoiceAdLoadCallback;
import com.kc.openset.listener.OSETVoiceListener;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dialogs.VolumeDialog;
import standin.server.StandInServer;
import standin.server.VoiceService;

/**
 * The voice-read ad as a host app uses it through OSET: init, load, and the listen-first ad walked
 * with a heard slogan to its web landing page, printing each listener call and writing
 * target/voice-landing.png; then a read-first ad read, its red packet heard, its landing
 * (target/voice-read-first-landing.png) and download, and the app's permission and privacy pages. Run: mvn test -Dtest=VoiceExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceExample {

    /** The host's OSETVoiceListener: writes down each call. */
    public static class VoiceEvents implements OSETVoiceListener {
        /**
         * Calls in the order they arrive, each as the method name, followed for some calls by a
         * key argument; the tests wait on this list and print it.
         */
        public final List<String> calls = new ArrayList<>();

        /**
         * Matches the whole entry only, so a recorded "onAdError 500" does not make
         * has("onAdError") true; only calls recorded without arguments, such as onAdClose, can be
         * tested this way.
         */
        public boolean has(String call) {
            return calls.contains(call);
        }

        @Override public void onAdLoadSuccess() { calls.add("onAdLoadSuccess"); }
        @Override public void onAdLoadError(String code, String msg) { calls.add("onAdLoadError " + code); }
        @Override public void onAdShow() { calls.add("onAdShow"); }
        /**
         * Answers with the price times 100 in coins, so a price of 0.5 gives a reward of 50; the
         * incoming adReward is not used.
         */
        @Override public AdReward getRewardInfo(float price, AdReward adReward) { calls.add("getRewardInfo " + price); return new AdReward(price * 100, "金币"); }
        @Override public void onAdClose() { calls.add("onAdClose"); }
        @Override public void onAdError(String code) { calls.add("onAdError " + code); }
        /**
         * The amount and the message are joined with no space between them, so an amount of 50.0
         * and the message "金币" are recorded as "onRewardVerify 50.050.0" is wrong; they are
         * recorded as "onRewardVerify 50.0金币".
         */
        @Override public void onRewardVerify(String message, float amount) { calls.add("onRewardVerify " + amount + message); }

        @Override
        public String toString() {
            return calls.toString();
        }
    }

    /** The phone: the stand-in servers, a granted microphone, and audio clips of two seconds. */
    public static void phone() {
        StandInServer.start();
        // Granted on the shadow application, so permission checks for the microphone report it as
        // granted without any system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 2000 ms duration and no preparation delay, so any clip the
        // SDK plays ends after two seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Cleared so that last() and the intent checks in the tests see only what the current test
        // opened.
        started.clear();
        opened.clear();
    }

    /** Inits the SDK as appId and loads through OSET's callback; the answer shows the ad. */
    public static VoiceEvents load(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        VoiceAdHelper helper = new VoiceAdHelper();
        helper.initSdk(app, appId, "qmst-voice-secret");
        VoiceEvents events = new VoiceEvents();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(new VoiceAdLoadCallback(helper, events, app, "voice-pos-1", "voice-slot-1"));
        // Returns once the listener has any call at all, success or error, so a load that fails
        // still returns here, and the failure shows up in a later wait.
        Host.await("load", () -> !events.calls.isEmpty());
        return events;
    }

    /** Every intent the SDK started, and the pages opened from them. */
    public static final List<Intent> started = new ArrayList<>();
    /**
     * Activities are kept in the order they were built; an intent without a component goes into
     * started only.
     */
    public static final List<Activity> opened = new ArrayList<>();

    /** Lets time pass until done, opening each page the SDK starts. */
    public static void until(String what, BooleanSupplier done) {
        // Runs at most 600 rounds of 100 ms of looper time each, so a wait gives up after 60 s of
        // simulated time, plus about 3 s of real sleeps. The condition done is checked before
        // every round.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            // Only one started intent is taken per round, so several intents started at once are
            // opened over the following rounds.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            // Intents with no component, such as the ACTION_VIEW to an installer, are recorded but
            // never built into an activity.
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> page = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    // setup() takes the page through create, start, resume and visible, so it is
                    // on screen before the next round.
                    opened.add(Robolectric.buildActivity(page, next).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // Moves the main looper clock forward, which runs the delayed posts and timers that
            // fall due in that window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives work on other threads a chance to post its results
                // before the next check.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that became true during the last round
        // still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T last(Class<T> page) {
        // Searches from the newest page back, so with two pages of the same type open the later
        // one wins; returns null when no page of that type was opened.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (page.isInstance(opened.get(i))) {
                return (T) opened.get(i);
            }
        }
        return null;
    }

    /** Answers the muted phone's volume prompt with "调高音量"; returns its texts. */
    public static String confirmVolume() {
        // Ends as soon as the newest dialog is a VolumeDialog; any dialog shown after it would end
        // the wait early.
        until("the volume prompt of a muted phone", () -> ShadowDialog.getLatestDialog() instanceof VolumeDialog);
        VolumeDialog volume = (VolumeDialog) ShadowDialog.getLatestDialog();
        String texts = AppStart.texts(volume.getWindow().getDecorView(), new StringBuilder()).toString();
        volume.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_dialog_confirm).performClick();
        return texts;
    }

    /** Opens the loaded ad and lets it run until the microphone waits for the user. */
    public static SpeechVoicePlayFirstActivity toReading() {
        until("the reading step", () -> {
            SpeechVoicePlayFirstActivity page = last(SpeechVoicePlayFirstActivity.class);
            // The page existing is not enough: the wait ends only once its record button has a
            // listener set.
            return page != null && page.recordButton.recordListener != null;
        });
        return last(SpeechVoicePlayFirstActivity.class);
    }

    /** Holds the microphone (page and wall clock) while the speech engine hears heard (null: silence), then lets go. */
    public static void read(SpeechVoicePlayFirstActivity page, String heard, long holdMillis) {
        read(page.recordButton, heard, holdMillis);
    }

    public static void read(CustomVoiceImage voice, String heard, long holdMillis) {
        // Queued before the press, so the text is already in place when the touch starts
        // recognition.
        EventManagerFactory.hearNext(heard);
        View button = voice.voiceBtn;
        // Both events share this down time, so they form one gesture. The up event's time is read
        // after the hold, so with holdMillis 3000 it lands 3000 ms later on the looper clock.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The hold moves both the looper clock and real time forward, so timers on either clock
        // see the full hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        try {
            Thread.sleep(holdMillis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void run() throws Exception {
        phone();
        VoiceEvents events = load("qmst-voice");
        System.out.println("loaded: " + events);
        // In this test the volume prompt is answered before the reading step; in readFirst it
        // comes after the first read.
        System.out.println("volume prompt: " + confirmVolume());
        SpeechVoicePlayFirstActivity page = toReading();
        System.out.println("reading page: " + AppStart.texts(page.getWindow().getDecorView(), new StringBuilder())
                + "-> " + Host.screenshot(page, "voice-reading"));
        read(page, "天天听书，好书天天听", 3000);
        // The landing counts as ready only once its root layout is visible, not as soon as the
        // activity exists.
        until("the web landing page", () -> {
            SpeechWebLocationActivity web = last(SpeechWebLocationActivity.class);
            return web != null && web.rootLayout.getVisibility() == View.VISIBLE;
        });
        SpeechWebLocationActivity web = last(SpeechWebLocationActivity.class);
        System.out.println("tip after reading: " + page.adTipView.getText());
        System.out.println("landing: " + web.getIntent().getStringExtra("url") + " -> " + Host.screenshot(web, "voice-landing"));
        web.closeWithAnimation();
        // Closing the landing with its animation is expected to lead to onAdClose; if the listener
        // never gets it, this wait fails after 60 s of looper time.
        until("close", () -> events.has("onAdClose"));
        System.out.println("listener: " + events);
        System.out.println("reported: " + VoiceService.events());
    }

    /** Opens the loaded read-first ad and lets it run until the microphone waits for the user. */
    public static SpeechVoiceReadFirstActivity toReadFirst() {
        until("the read-first page's microphone", () -> {
            SpeechVoiceReadFirstActivity page = last(SpeechVoiceReadFirstActivity.class);
            return page != null && page.voiceButton.recordListener != null;
        });
        return last(SpeechVoiceReadFirstActivity.class);
    }

    @Test
    public void readFirst() throws Exception {
        phone();
        VoiceEvents events = load("qmst-voice-read");
        SpeechVoiceReadFirstActivity page = toReadFirst();
        System.out.println("read-first page: " + AppStart.texts(page.getWindow().getDecorView(), new StringBuilder()));
        read(page.voiceButton, "步步红包，走路就赚钱", 500);
        System.out.println("volume prompt: " + confirmVolume() + "-> volume " + page.volumeController.getCurrentVolume());
        // The countdown text starts empty, so any text at all marks the red packet step as begun.
        until("the red packet's countdown", () -> page.countDownText.getText().length() > 0);
        System.out.println("red packet: " + AppStart.texts(page.getWindow().getDecorView(), new StringBuilder()));
        until("the read-first landing", () -> last(SpeechVoiceReadFirstLandingActivity.class) != null);
        SpeechVoiceReadFirstLandingActivity landing = last(SpeechVoiceReadFirstLandingActivity.class);
        until("the landing's pictures", () -> landing.adIcon.getDrawable() != null);
        System.out.println("landing: " + AppStart.texts(landing.getWindow().getDecorView(), new StringBuilder())
                + "-> " + Host.screenshot(landing, "voice-read-first-landing"));
        landing.downloadText.performClick();
        // The download counts as finished when the button's text changes to 立即安装.
        until("the download", () -> landing.downloadText.getText().toString().equals("立即安装"));
        // The installer intent has no component, so until() only records it in started; this wait
        // looks for any ACTION_VIEW among those intents.
        until("the installer", () -> started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        System.out.println("download: " + landing.downloadText.getText() + ", installer opened for " + started.get(started.size() - 1).getData());

        // Opened directly, with the landing as its context and the ad detail taken from the
        // read-first page.
        SpeechVoiceAppInfoActivity.open(landing, page.adDetail, false);
        until("the app info page", () -> last(SpeechVoiceAppInfoActivity.class) != null);
        SpeechVoiceAppInfoActivity info = last(SpeechVoiceAppInfoActivity.class);
        info.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_landing_permission).performClick();
        until("the permission page", () -> last(SpeechVoiceAppPermissionActivity.class) != null);
        SpeechVoiceAppPermissionActivity permissions = last(SpeechVoiceAppPermissionActivity.class);
        System.out.println("permission page: " + AppStart.texts(permissions.getWindow().getDecorView(), new StringBuilder()));
        // This click goes to the info page again, not to the permission page that was opened on
        // top of it.
        info.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_landing_privacy).performClick();
        until("the privacy page", () -> last(SpeechWebViewActivity.class) != null);
        SpeechWebViewActivity web = last(SpeechWebViewActivity.class);
        // The URL comes from the WebView shadow's last load, not from the intent that opened the
        // page.
        System.out.println("privacy page: " + web.titleBar.getTitle() + " " + ((ShadowWebView) shadowOf(web.webView)).getLastLoadedUrl());
        System.out.println("listener: " + events);
        System.out.println("reported: " + VoiceService.events());
    }
}
