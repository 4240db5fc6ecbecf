/*
 * Exercises the voice-reading ad SDK under Robolectric. load requests an ad by slot name and
 * returns a VoiceEvents that collects the callbacks. confirmVolume and toReading take the
 * play-first page to its reading step, and read is given the page, a phrase or null, and a number
 * of milliseconds. Tests then check page views, dialogs, started intents and the requests that
 * VoiceService and AdService recorded. Before every test, setUp resets the phone, clears both
 * services' records and resets the static Recognizer flag. offline points the http.proxyPort
 * property at a closed port so that requests fail, and restores the old port afterwards.
 */
package com.meltara.speech.voicereadsdk;

import static example.VoiceExample.confirmVolume;
import static example.VoiceExample.last;
import static example.VoiceExample.load;
import static example.VoiceExample.read;
import static example.VoiceExample.toReading;
import static example.VoiceExample.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.HelpReadBean;
import com.meltara.speech.voicereadsdk.bean.resp.HelpReadTextBean;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import example.VoiceExample;
import example.VoiceExample.VoiceEvents;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import recognizer.Recognizer;
import standin.server.AdService;
import standin.server.Request;
import standin.server.VoiceService;
import util.PermissionFlow;
import volume.VolumeController;

@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

    /**
     * The phrase the qmst-voice ad accepts: one test refuses a different phrase, then rewards this
     * one.
     */
    private static final String SLOGAN = "天天听书，好书天天听";

    @Before
    public void setUp() {
        VoiceExample.phone();
        VoiceService.clear();
        AdService.clear();
        // The SDK's classes outlive a test; a recording cut short would keep the engine.
        Recognizer.inUse = false;
    }

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Returns the first recorded /log/report request whose eventId matches, or null, so tests can
     * poll it with until.
     */
    private static Request report(String eventId) {
        for (Request request : VoiceService.recorded("/log/report")) {
            if (eventId.equals(request.param("eventId"))) {
                return request;
            }
        }
        return null;
    }

    /** A web page's request for resources; the answer is written down. */
    private static PermissionRequest permissionRequest(List<String> answers, String... resources) {
        // Appends "grant [...]" or "deny" to answers in call order, so one list shows how a page
        // answered several requests.
        return new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://voicefront.example"); }
            @Override public String[] getResources() { return resources; }
            @Override public void grant(String[] granted) { answers.add("grant " + Arrays.toString(granted)); }
            @Override public void deny() { answers.add("deny"); }
        };
    }

    /** Runs what with the proxy that reaches the stand-in servers pointed at a closed port. */
    private static void offline(Runnable what) throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 0 makes the socket bind a free port; the port is closed when the try ends, so
        // nothing listens where the proxy now points.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // The finally puts the old port back even when an assertion inside what fails.
        try {
            what.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void loadAnswersNoAdAndNoNetworkAndAReadingWithoutNetworkSaysSo() throws Exception {
        // With slot qmst-voice-empty the only callback is load error 4004, and the error is then
        // also logged to the ad service. Offline, the load fails with 2001 instead.
        assertEquals(Collections.singletonList("onAdLoadError 4004"), load("qmst-voice-empty").calls);
        until("error tracked", () -> !AdService.recorded("/error/log").isEmpty());
        offline(() -> assertEquals(Collections.singletonList("onAdLoadError 2001"), load("qmst-voice").calls));

        load("qmst-voice-app");
        SpeechVoicePlayFirstActivity page = toReading();
        // Offline, a reading gets the network tip, and the record button is enabled again
        // afterwards.
        offline(() -> {
            read(page, "快记账，一秒记一笔", 300);
            until("no network", () -> page.adTipView.getText().toString().equals("网络不给力，请稍后再试"));
        });
        assertTrue(page.recordButton.isEnabled());
    }

    @Test
    public void listenFirstAdRefusesAWrongReadingRewardsARightOneAndLandsOnTheWebPage() throws Exception {
        VoiceEvents events = load("qmst-voice");
        // The volume check reports mute, and the volume is then raised to 40 percent of the music
        // stream's maximum, truncated by the int cast; a maximum of 15, for example, gives 6.
        assertTrue(confirmVolume().contains("当前为静音"));
        VolumeController volume = last(SpeechVoicePlayFirstActivity.class).volumeController;
        assertEquals((int) (volume.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.4f), volume.getCurrentVolume());
        SpeechVoicePlayFirstActivity page = toReading();

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects each player's shadow in creation order, so index 0 is the first
        // player the reading creates, the record cue.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        read(page, "天天读书", 500);
        assertEquals("the record cue plays", ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A wrong phrase gets the retry tip, releases the cue player, re-enables recording and
        // fires no reward.
        until("refusal", () -> page.adTipView.getText().toString().equals("朗读内容不对，请再读一次"));
        until("the record cue released", () -> players.get(0).getState() == ShadowMediaPlayer.State.END);
        assertTrue(page.recordButton.isEnabled());
        assertFalse(events.calls.toString().contains("onRewardVerify"));

        read(page, SLOGAN, 500);
        until("web landing shown", () -> {
            SpeechWebLocationActivity web = last(SpeechWebLocationActivity.class);
            return web != null && web.rootLayout.getVisibility() == View.VISIBLE;
        });
        // The exact callback order. A reward info of 0.3 appears as 30.000002 coins, with the
        // float error of the conversion kept in the string.
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "getRewardInfo 0.3", "onRewardVerify 30.000002金币"), events.calls);
        // One match request was made for each of the two readings.
        assertEquals(2, VoiceService.recorded("/voice/match").size());
        List<String> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(last(SpeechWebLocationActivity.class).webView).getWebChromeClient();
        // A request for video and audio gets only audio granted, while video alone is denied.
        chrome.onPermissionRequest(permissionRequest(answers, PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE));
        chrome.onPermissionRequest(permissionRequest(answers, PermissionRequest.RESOURCE_VIDEO_CAPTURE));
        assertEquals(Arrays.asList("grant [" + PermissionRequest.RESOURCE_AUDIO_CAPTURE + "]", "deny"), answers);

        // The click report carries issuccess 1 and the ad and voice ids of slot qmst-voice.
        Request clicked = report("reading_voice_click");
        assertEquals(1, new JSONObject(clicked.param("privateParams")).getInt("issuccess"));
        assertEquals("1001", clicked.param("adId"));
        assertEquals("v1001", clicked.param("voiceId"));
        assertNotNull(report("broadcast_complete"));

        // Closing the web page finishes the reading page and fires onAdClose exactly once.
        last(SpeechWebLocationActivity.class).closeWithAnimation();
        until("close", () -> events.has("onAdClose"));
        assertTrue(page.isFinishing());
        assertEquals(1, Collections.frequency(events.calls, "onAdClose"));
    }

    @Test
    public void theIntroductionCountsDownAndOffersSkipOnlyPastItsThreshold() throws Exception {
        String intro = "http://voicecdn.example/1001/intro.mp3";
        // The intro is given a duration of 6000 ms and every other source 2000 ms, so after one
        // second the countdown reads 5.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(intro)) ? 6000 : 2000, 0));
        load("qmst-voice");
        confirmVolume();
        SpeechVoicePlayFirstActivity page = last(SpeechVoicePlayFirstActivity.class);
        until("one second played", () -> page.countDownView.getText().toString().startsWith("5秒后"));
        assertEquals("5秒后 朗读领奖励", page.countDownView.getText().toString());
        // Skip stays hidden at first and appears only once playback passes its threshold.
        assertEquals(View.GONE, page.closeOrSkipView.getVisibility());

        until("skip offered", () -> page.closeOrSkipView.getVisibility() == View.VISIBLE);
        assertTrue(page.volumeController.getCurrentVolume() > 0);
        // Skipping shows the ad tag, mutes the volume to 0 and reports skiptype 0.
        page.closeOrSkipView.performClick();
        assertEquals(View.VISIBLE, page.adTagView.getVisibility());
        assertEquals(0, page.volumeController.getCurrentVolume());
        until("skip reported", () -> report("broadcast_skip_click") != null);
        assertEquals(0, new JSONObject(report("broadcast_skip_click").param("privateParams")).getInt("skiptype"));
        toReading();
    }

    @Test
    public void aHintThatFailsStillOpensTheIntroductionAndCancellingItGivesTheVolumeBack() throws Exception {
        // Setting the hint as a data source throws an IOException. The introduction still opens
        // with the volume raised, and cancelling the chain sets the volume back to 0.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://voicecdn.example/1001/hint.mp3"), new IOException("no hint"));
        load("qmst-voice");
        confirmVolume();
        SpeechVoicePlayFirstActivity page = last(SpeechVoicePlayFirstActivity.class);
        assertTrue(page.volumeController.getCurrentVolume() > 0);
        page.chain.cancel();
        assertEquals(0, page.volumeController.getCurrentVolume());
    }

    @Test
    public void aPageConfigWithoutVoiceSettingsStillReachesTheReadingAndItsExitPrompt() {
        load("qmst-voice");
        // Waits until the config has loaded before removing spotVoice, so the rest of the test
        // runs with the loaded config minus voice settings.
        until("page config", () -> last(SpeechVoicePlayFirstActivity.class) != null && last(SpeechVoicePlayFirstActivity.class).pageConfig != null);
        SpeechVoicePlayFirstActivity page = last(SpeechVoicePlayFirstActivity.class);
        page.pageConfig.spotVoice = null;
        confirmVolume();
        toReading();
        assertEquals(View.VISIBLE, page.closeView.getVisibility());
        page.closeView.performClick();
        assertEquals("读出广告语就能领取0.3元", text(ShadowDialog.getLatestDialog(), R.id.xlx_voice_dialog_text).getText().toString());
    }

    @Test
    public void aHelpReadBeanKeepsItsExitTextsThroughAParcel() {
        HelpReadBean bean = new HelpReadBean();
        bean.endAudio = "http://voicecdn.example/end.mp3";
        bean.text = new HelpReadTextBean();
        bean.text.exitText = "确定退出朗读吗";
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // The parcel has to be rewound to position 0 before reading, or createFromParcel would
        // start after the written data.
        parcel.setDataPosition(0);
        HelpReadBean copy = HelpReadBean.CREATOR.createFromParcel(parcel);
        assertEquals("确定退出朗读吗", copy.text.exitText);
        assertEquals(bean.endAudio, copy.endAudio);
    }

    @Test
    public void silenceGetsTheNoVoiceTipOrTheShortHoldTip() {
        load("qmst-voice");
        confirmVolume();
        SpeechVoicePlayFirstActivity page = toReading();

        // Silence held for 3200 ms gives the no-voice tip and guide; silence for 300 ms gives the
        // short-hold tip. Neither reaches /voice/match.
        read(page, null, 3200);
        until("no voice", () -> page.adTipView.getText().toString().equals("没有听到声音，请大声朗读"));
        assertEquals("没听到声音，请大声读出来", page.bottomTextGuideView.getText().toString());
        assertEquals(View.VISIBLE, page.bottomTextGuideView.getVisibility());

        read(page, null, 300);
        until("short hold", () -> page.adTipView.getText().toString().equals("按住时间太短，请读完再松开"));
        assertEquals("按住时间太短啦", page.bottomTextGuideView.getText().toString());
        assertTrue(VoiceService.recorded("/voice/match").isEmpty());
    }

    @Test
    public void appInfoLandingOpensOnceEvenAfterALongSuccessAudioThenDownloadsAndInstalls() throws Exception {
        String longAudio = "http://voicecdn.example/1002/success-long.mp3";
        // The long success audio lasts 25000 ms, while every other source lasts 2000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(longAudio)) ? 25000 : 2000, 0));
        load("qmst-voice-app");
        read(toReading(), "快记账，一秒记一笔", 500);
        until("app info page", () -> last(SpeechVoiceAppInfoActivity.class) != null);
        // The counter makes until poll more than 100 times, giving the long audio time to end.
        // Afterwards exactly one app info page has been opened.
        int[] ticks = {0};
        until("the long success audio's end", () -> ++ticks[0] > 100);
        assertEquals(1, VoiceExample.opened.stream().filter(a -> a instanceof SpeechVoiceAppInfoActivity).count());

        SpeechVoiceAppInfoActivity info = last(SpeechVoiceAppInfoActivity.class);
        TextView button = info.findViewById(R.id.xlx_voice_landing_button);
        button.performClick();
        until("download", () -> button.getText().toString().equals("立即安装"));
        // The downloaded APK must exist and be non-empty, and the installer must be started with a
        // view intent on that file's URI.
        String apk = PermissionFlow.apkPath(info, info.adDetail.packageName);
        assertTrue(new File(apk).length() > 0);
        until("the installer", () -> VoiceExample.started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
                && Uri.fromFile(new File(apk)).equals(i.getData())));

        // A package-added broadcast for the ad's package switches the button to open and leads to
        // an activate report.
        info.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.jizhang")));
        until("installed", () -> button.getText().toString().equals("打开"));
        until("activate reported", () -> !VoiceService.recorded("/voice/report/activate").isEmpty());
    }

    @Test
    public void modeOneAdLandsOnTheClockPageWithTheReadingsReward() {
        load("qmst-voice-clock");
        SpeechVoicePlayFirstActivity page = toReading();
        read(page, "早起打卡，每天进步！", 500);
        until("clock page", () -> last(SpeechVoiceClockLandingActivity.class) != null);
        SpeechVoiceClockLandingActivity clock = last(SpeechVoiceClockLandingActivity.class);
        until("over page", () -> clock.overPageResult != null);
        // The clock page shows the reward of 0.5 from this slot's reading.
        assertEquals("朗读奖励 0.5元", ((TextView) clock.findViewById(R.id.xlx_voice_landing_detail)).getText().toString());
        assertEquals("下载打卡", ((TextView) clock.findViewById(R.id.xlx_voice_landing_button)).getText().toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void firstCloseReplaysTheGuideKeepingTheReadingThenTheExitPromptEndsTheAd() {
        VoiceEvents events = load("qmst-voice");
        confirmVolume();
        SpeechVoicePlayFirstActivity page = toReading();
        until("page config", () -> page.pageConfig != null);

        // The first close leaves the chain unfinished and shows the start guide again. The second
        // close brings up the exit prompt, whose cancel button ends the ad.
        page.closeView.performClick();
        assertFalse(page.chain.state.finished);
        assertEquals(View.VISIBLE, page.startGuideLayout.getVisibility());

        page.closeView.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("读出广告语就能领取0.3元", text(prompt, R.id.xlx_voice_dialog_text).getText().toString());
        text(prompt, R.id.xlx_voice_dialog_cancel).performClick();
        until("close", () -> events.has("onAdClose"));
        assertTrue(page.isFinishing());
        until("close reported", () -> report("reading_close") != null);
    }

    @Test
    public void withoutTheMicrophoneThePageAsksForItAndReportsTheAnswer() {
        // With RECORD_AUDIO denied, pressing to read brings up the microphone prompt instead of
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        load("qmst-voice");
        confirmVolume();
        SpeechVoicePlayFirstActivity page = toReading();
        until("page config", () -> page.pageConfig != null);
        page.pageConfig.micPermission = null;

        read(page, SLOGAN, 100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("麦克风授权", text(prompt, R.id.xlx_voice_dialog_title).getText().toString());
        text(prompt, R.id.xlx_voice_dialog_confirm).performClick();
        assertTrue(Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        // A denied result for request code 1 is reported with status "0" and leads to the app's
        // settings screen, without any match request.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        until("permission reported", () -> !VoiceService.recorded("/voice/report/permission").isEmpty());
        assertEquals("0", VoiceService.recorded("/voice/report/permission").get(0).param("status"));
        until("settings", () -> VoiceExample.started.stream().anyMatch(i -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction())));
        assertTrue(VoiceService.recorded("/voice/match").isEmpty());
    }

    @Test
    public void withoutThePageConfigTheMicrophonePromptShowsItsDefaults() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        load("qmst-voice");
        // Offline, the page config never loads, yet the microphone prompt still shows its title.
        offline(() -> {
            confirmVolume();
            read(toReading(), SLOGAN, 100);
        });
        assertNull(last(SpeechVoicePlayFirstActivity.class).pageConfig);
        assertEquals("麦克风授权", text(ShadowDialog.getLatestDialog(), R.id.xlx_voice_dialog_title).getText().toString());
    }
}
